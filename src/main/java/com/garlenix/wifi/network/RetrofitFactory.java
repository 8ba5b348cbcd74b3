/*
 * Builds two Retrofit instances that share one base URL, from the vendor.api.url system property,
 * and the Gson converter, and differ only in their HTTP client. The default client allows 20
 * seconds for connect, read and write and caps the whole call at 20 seconds; the quick client
 * allows 8 seconds per phase and sets no overall cap. getApi and getQuickApi create a new API
 * proxy on each call, while the clients behind them are shared static instances.
 */
package com.garlenix.wifi.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitFactory {
    /**
     * Retrofit requires a base URL that ends in a slash for relative paths such as "getAddress" to
     * resolve; the default already ends in one.
     */
    private static final String baseUrl = System.getProperty("vendor.api.url", "https://api.vendor.example/");
    private static final long DEFAULT_TIMEOUT = 20L;
    /**
     * With 8 seconds per phase, a device that never accepts the connection fails after about 8
     * seconds instead of 20.
     */
    private static final long QUICK_TIMEOUT = 8L;
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
            .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
            .callTimeout(DEFAULT_TIMEOUT,TimeUnit.SECONDS)
            .build();
    private static final Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build();

    private static final OkHttpClient quickClient = new OkHttpClient.Builder()
            .connectTimeout(QUICK_TIMEOUT, TimeUnit.SECONDS)
            .writeTimeout(QUICK_TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(QUICK_TIMEOUT, TimeUnit.SECONDS)
            .build();
    private static final Retrofit quickRetrofit = new Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(quickClient)
            .build();

    public static API getApi() {
        return retrofit.create(API.class);
    }
    /**
     * Used for short checks such as pingDevice and the name lookup, where a slow answer should
     * fail fast.
     */
    public static API getQuickApi(){
        return quickRetrofit.create(API.class);
    }

}
