/*
 * Binds a device to a phone number in two steps that share the chosen iccid. Tapping the send-code
 * text asks the server to text a code to the entered number, and tapping the bind button sends the
 * number with that code. Both taps go through onClick, which checks the phone length first. Both
 * replies go to a callback built by reply, and only the bind's callback saves the device on
 * success. A successful bind writes the device to the "user" preferences and to UserInfo, then
 * closes the screen.
 */
package com.garlenix.wifi;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.gyf.immersionbar.ImmersionBar;
import com.garlenix.wifi.network.RetrofitFactory;
import com.garlenix.wifi.util.UserInfo;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Binds a device to a phone number, verified by an SMS code. The device is the extra "iccid", else
 * UserInfo.BindIccid, else the current device. Once bound it becomes the current device.
 */
public class BindPhoneActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText etPhone, etCode;
    /**
     * Set once in onCreate and used unchanged by both requests and by the save after a bind.
     */
    private String iccid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImmersionBar.with(this)
                .titleBar(toolbar)
                .transparentNavigationBar()
                .init();
        iccid = getIntent().getStringExtra("iccid");
        if (TextUtils.isEmpty(iccid)) {
            // A null or empty extra falls back to UserInfo.BindIccid, and if that is empty too, to
            // the current device.
            iccid = TextUtils.isEmpty(UserInfo.BindIccid) ? UserInfo.CurrentIccid : UserInfo.BindIccid;
        }
        ((TextView) findViewById(R.id.tvIccid)).setText("设备号：" + iccid);
        etPhone = findViewById(R.id.etPhone);
        etCode = findViewById(R.id.etCode);
        Button btnBind = findViewById(R.id.btnBind);
        // Prefills the logged-in user's number, which can be an empty string.
        etPhone.setText(UserInfo.phone);
        findViewById(R.id.tvSendCode).setOnClickListener(this);
        btnBind.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String phone = etPhone.getText().toString().trim();
        // Only the trimmed length is checked, so any 11 characters pass, while a 10-digit entry
        // shows the toast.
        if (phone.length() != 11) {
            Toast.makeText(this, "请输入有效手机号", Toast.LENGTH_SHORT).show();
        } else if (v.getId() == R.id.tvSendCode) {
            RetrofitFactory.getApi().getSlCode(iccid, phone).enqueue(reply(false));
        } else {
            String code = etCode.getText().toString().trim();
            // The code is only length-checked here, e.g. "12345" is rejected and "123456" is sent;
            // whether it is correct is for the server to decide.
            if (code.length() != 6) {
                Toast.makeText(this, "请输入6位验证码", Toast.LENGTH_SHORT).show();
                return;
            }
            RetrofitFactory.getApi().bindSlPhone(iccid, phone, code, "3").enqueue(reply(true));
        }
    }

    /**
     * The server's message is shown either way; code 1 to the bind makes the device the current one
     * and closes the screen.
     */
    private Callback<ResponseBody> reply(final boolean bind) {
        return new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A non-200 status or an empty body shows the generic error without reading
                    // any message.
                    if (response.code() != 200 || response.body() == null) {
                        Toast.makeText(BindPhoneActivity.this, "发生错误，请重试", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    // The message is shown for both requests and for every code, before the code
                    // is checked.
                    Toast.makeText(BindPhoneActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    if (bind && jsonObject.getInt("code") == 1) {
                        // Both the current-device and the bound-device keys are written, the same
                        // keys MyApplication reads at start, so the choice survives a restart.
                        // UserInfo is also set, so open screens see it at once.
                        SharedPreferences.Editor edit = getSharedPreferences("user", MODE_PRIVATE).edit();
                        edit.putString("currentIccid", iccid);
                        edit.putString("iccid", iccid);
                        edit.apply();
                        UserInfo.CurrentIccid = iccid;
                        UserInfo.iccid = iccid;
                        // Closing only on success leaves the screen open for another try after any
                        // other code.
                        finish();
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(BindPhoneActivity.this, "发生错误，请重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(BindPhoneActivity.this, "请检查您的网络", Toast.LENGTH_SHORT).show();
            }
        };
    }
}
