package com.garlenix.wifi;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.garlenix.wifi.network.RetrofitFactory;
import com.garlenix.wifi.util.UserInfo;
import com.gyf.immersionbar.ImmersionBar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the ad image with a five-second countdown and then opens MainActivity. Skip goes there at
 * once, and tapping the image also opens jumpUrl.
 */
public class SplashAdActivity extends AppCompatActivity {

    private ImageView adImageView;
    private Button skipButton;
    private CountDownTimer countDownTimer;
    private boolean isGoToWY = false;
    private String adUrl = "";
    private String jumpUrl = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_ad);
        ImmersionBar.with(this)
                .transparentNavigationBar()
                .statusBarDarkFont(true)
                .init();

        adImageView = findViewById(R.id.imageView10);
        skipButton = findViewById(R.id.button2);

        // Read the ad URL and jump URL from the Intent
        adUrl = getIntent().getStringExtra("adUrl");
        jumpUrl = getIntent().getStringExtra("jumpUrl");

        // Load the ad image into the ImageView using Glide
        Glide.with(this)
                .load(adUrl)
                .into(adImageView);
        // Without the extras, the splash asks for its ad itself.
        if (adUrl == null) {
            requestAd();
        }


        // Make the ad image and skip button visible
        adImageView.setVisibility(View.VISIBLE);
        skipButton.setVisibility(View.VISIBLE);

        //初始化点击
        adImageView.setOnClickListener(v->{
            Log.d("aa","打开浏览器");
            wangyetaocan();
        });


        // Start the countdown timer for 5 seconds
        countDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                skipButton.setText(String.valueOf(millisUntilFinished/1000) + " 跳过");
                Log.d("aa","倒计时" + String.valueOf(millisUntilFinished/1000));
            }

            @Override
            public void onFinish() {
                // Go to the home screen when the countdown finishes, unless the ad page was opened
                Log.d("aa","倒计时结束");
                // The timer runs until the splash is destroyed, also after an ad tap has already
                // opened the home screen, and this flag stops a second MainActivity from being
                // started.
                if(!isGoToWY) {
                    openHomeActivity();
                }
            }
        }.start();

        // Handle the skip button click
        skipButton.setOnClickListener(v -> {
            // Stop the countdown timer
            countDownTimer.cancel();
            // The timer is cancelled so that onFinish does not start MainActivity again after this
            // activity has finished.
            Log.d("aa","进入主页");
            openHomeActivity();

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Back leaves the splash without the home screen, so the countdown ends with it.
        countDownTimer.cancel();
    }

    /**
     * Asks for the ad of the logged-in phone, read as HomeFragment.loadAd reads it: the last entry
     * of "data" is used, and the phone is appended to its url to form jumpUrl. The application
     * loads the image, so a reply that comes after the splash has closed does no harm.
     */
    private void requestAd() {
        String mobile = UserInfo.phone;
        if (mobile.length() == 0) {
            return;
        }
        RetrofitFactory.getApi().getAPPImgs("1", mobile).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200 && response.body() != null) {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if (jsonObject.getInt("code") == 1) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                adUrl = jsonArray.getJSONObject(i).getString("img");
                                jumpUrl = jsonArray.getJSONObject(i).getString("url") + mobile;
                            }
                            Glide.with(MyApplication.getInstance()).load(adUrl).into(adImageView);
                        }
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("aa", "广告获取失败" + t);
            }
        });
    }

//打开网页逻辑
    private void wangyetaocan(){
        // MainActivity is started before AuthenticationActivity, which leaves the web page on top
        // and the home screen under it.
        openHomeActivity();
        isGoToWY = true;

        Bundle bundle = new Bundle();
        bundle.putString("URL", jumpUrl);
        bundle.putString("title", "邀请好友");
        Intent intent = new Intent(this, AuthenticationActivity.class);
        intent.putExtras(bundle);
        startActivity(intent, bundle);

    }


    private void openHomeActivity(){
        // Every exit path passes through here (skip, timeout and ad tap), so initJiGuang runs
        // whichever one is taken.
        MyApplication.getInstance().initJiGuang();
        // Go to the main activity (home screen)
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish(); // Finish the splash activity
    }

    /**
     * The download runs on a worker thread, and the Bitmap is handed to the UI thread because
     * views may only be touched there.
     */
    private void loadAdImage(String adUrl) {
        // Run this on a background thread to avoid blocking the UI thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(adUrl);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setDoInput(true);
                    connection.connect();
                    InputStream input = connection.getInputStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(input);

                    // Update the ImageView on the main thread
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adImageView.setImageBitmap(bitmap);
                            adImageView.setVisibility(View.VISIBLE);
                            skipButton.setVisibility(View.VISIBLE);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private String getAdUrlFromApi() {
        return "https://static.vendor.example/tmp/uploads/20230803/" +
                "b85b35168b1c450a17c1fdb58a7659cc.png";
    }
}
