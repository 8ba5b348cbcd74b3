/*
 * Shows the result of a payment from the boolean "payStatus" extra, with the detail text taken
 * from UserInfo.payDetail and the time the screen opened. Visibility is set in two steps: first by
 * UserInfo.isAuth, which chooses between the auth prompt and the home button, then by the result,
 * where a failure hides the prompt and the detail and shows the home button. The auth button
 * fetches a URL for UserInfo.CurrentIccid and opens it in a viewer app before closing.
 */
package com.garlenix.wifi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.garlenix.wifi.network.RetrofitFactory;
import com.garlenix.wifi.util.UserInfo;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 支付结果
 */
public class PayResultActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView ivBack;
    private TextView tvPayResult;
    private TextView tvPayDetail;
    private TextView tvPayTime;
    private LinearLayout llAuth;
    private ImageView ivPayState;
    private Button btnToAuth;
    private Button btnToHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        ImmersionBar.with(this).transparentNavigationBar().statusBarDarkFont(false).init();
        initView();
        initListener();
    }

    private void initView() {
        ivBack = findViewById(R.id.ivBack);
        tvPayResult = findViewById(R.id.tvPayResult);
        tvPayDetail = findViewById(R.id.tvPayDetail);
        tvPayTime = findViewById(R.id.tvPayTime);
        llAuth = findViewById(R.id.llAuth);
        ivPayState = findViewById(R.id.ivPayState);
        btnToAuth = findViewById(R.id.btnToAuth);
        btnToHome = findViewById(R.id.btnToHome);
        // An isAuth of 1 counts as already authenticated; any other value shows the auth prompt.
        if (UserInfo.isAuth==1){
            llAuth.setVisibility(View.GONE);
            btnToHome.setVisibility(View.VISIBLE);
        }else {
            llAuth.setVisibility(View.VISIBLE);
            btnToHome.setVisibility(View.GONE);
        }

        // A missing extra reads as false, so the screen then shows a failure.
        boolean payStatus = getIntent().getBooleanExtra("payStatus", false);
        if (payStatus) {
            tvPayResult.setText("支付成功");
            ivPayState.setVisibility(View.VISIBLE);
            tvPayDetail.setVisibility(View.VISIBLE);
        } else {
            tvPayResult.setText("支付失败");
            ivPayState.setVisibility(View.GONE);
            llAuth.setVisibility(View.GONE);
            tvPayDetail.setVisibility(View.GONE);
            btnToHome.setVisibility(View.VISIBLE);
        }
        tvPayDetail.setText(UserInfo.payDetail);
        // The time is the moment this screen opened, not one sent by the server, shown to the
        // minute and always in GMT+8 whatever the device's zone.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);//设置日期格式
        df.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        String time = df.format(new Date(System.currentTimeMillis()));
        tvPayTime.setText(time);
    }

    private void initListener() {
        ivBack.setOnClickListener(this);
        btnToAuth.setOnClickListener(this);
        btnToHome.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivBack) {
            finish();
        } else if (id == R.id.btnToAuth) {
            //获取认证地址并在浏览器中打开
            requestNewState();
        } else if (id == R.id.btnToHome) {
            // Both back and home just close this screen, returning to whatever activity is beneath
            // it.
            finish();
        }
    }

    /**
     * Only HTTP 200 with body code 1 opens the URL in info.real_url; any other reply, parse error
     * or failure leaves the screen as it is.
     */
    private void requestNewState() {
        RetrofitFactory.getApi().getNewState(UserInfo.CurrentIccid).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    if (response.body() != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            int code = jsonObject.getInt("code");
                            if (code == 1) {
                                String realUrl = jsonObject.getJSONObject("info").getString("real_url");
                                Intent intent = new Intent();
                                // A generic VIEW intent, so the system picks an app that handles
                                // the URL's scheme.
                                intent.setAction("android.intent.action.VIEW");
                                Uri content_url = Uri.parse(realUrl);
                                intent.setData(content_url);
                                PayResultActivity.this.startActivity(intent);
                                // Closes the result screen once the URL has been handed off.
                                finish();
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }
}
