package com.garlenix.wifi;

import android.app.Application;
import android.content.SharedPreferences;

import com.garlenix.wifi.util.UserInfo;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jpush.android.api.JPushInterface;

/**
 * The app's Application. At start it restores the saved login into UserInfo, which LoginActivity
 * fills after a login, so that the tabs find it after a cold start too.
 */
public class MyApplication extends Application {
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
        UserInfo.phone = sp.getString("phone", "");
        UserInfo.iccid = sp.getString("iccid", "");
        UserInfo.CurrentIccid = sp.getString("currentIccid", "");
        UserInfo.is_sl = sp.getInt("is_sl", 0);
    }

    /**
     * 初始化极光推送 and JAnalytics (its event filter). Called on every way out of the splash, so it
     * may run more than once.
     */
    public void initJiGuang() {
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        JAnalyticsInterface.init(this);
    }
}
