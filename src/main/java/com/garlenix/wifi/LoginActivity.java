/*
 * Signs a user in either with a phone number and SMS code or by sending a WeChat authorization
 * request. The send-code button checks the number's length, asks the server for a code, and on
 * success locks itself for a 60-second countdown. The login button needs the agreement checkbox,
 * an 11-character number and a 6-character code before calling the phone-login API, whose reply
 * code decides the next screen. A successful login is written to the "user" preferences, the
 * static UserInfo fields and the JPush alias by saveLoginInfo. regToWx runs once in onCreate and
 * its receiver is released in onDestroy.
 */
package com.garlenix.wifi;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.jpush.android.api.JPushInterface;

import com.gyf.immersionbar.ImmersionBar;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.garlenix.wifi.bean.BaseResponse;
import com.garlenix.wifi.network.RetrofitFactory;
import com.garlenix.wifi.util.Network;
import com.garlenix.wifi.util.UserInfo;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The same id is used to create the WeChat API object and for every registration, including
     * the re-registration done by the broadcast receiver.
     */
    private static final String APP_ID = "WECHAT_APP_ID_PLACEHOLDER";
    private TextView textView5;
    /**
     * Together with winWidth, this holds the longer and shorter screen sides in pixels, set once
     * in initView whatever the orientation.
     */
    private int winHeight;
    private int winWidth;
    private Button btnLogin;
    private ImageView ivClose;
    private LinearLayout llWxLogin;
    private TextView tvPhoneNum;
    private TextView tvSendVerifyCode;
    private CheckBox cbAccord;
    private TextView tvCode;

    /**
     * phone and code are captured when login is tapped and read later by requestLogin and its
     * callback.
     */
    private String phone;
    private String code;

    // IWXAPI 是第三方app和微信通信的openapi接口
    private IWXAPI api;

    /**
     * Creates the WeChat API, registers the app, and registers wxReceiver so the app registers
     * again each time WeChat sends its refresh broadcast; onDestroy unregisters that receiver, so
     * this must run once per instance before the activity is destroyed.
     */
    private void regToWx() {

        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);

        // 将应用的appId注册到微信
        api.registerApp(APP_ID);

        //建议动态监听微信启动广播进行注册到微信
        wxReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {

                // 将该app注册到微信
                api.registerApp(APP_ID);
            }
        };
        registerReceiver(wxReceiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    ProgressDialog progressDialog;
    private BroadcastReceiver wxReceiver;
    /**
     * Holds the running send-code countdown so onDestroy can cancel it; each successful code
     * request replaces it.
     */
    private CountDownTimer codeTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ImmersionBar.with(this).transparentNavigationBar().statusBarDarkFont(true).init();
        // Views are looked up before initListener attaches click handlers to them, and regToWx
        // follows so the WeChat button has an API object to use.
        initView();
        initListener();
        //向微信注册
        regToWx();
    }

    /**
     * Only HTTP 200 with body code 1 starts the countdown; any parsed body shows its msg as a
     * toast. A non-200 status or a network failure is only logged, so the button stays enabled for
     * another try.
     */
    private void requestVerifyCode(String phone) {
        RetrofitFactory.getApi().sendVerifyCode(phone).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.code() == 200) {
                    BaseResponse baseResponse = response.body();
                    if (baseResponse != null) {
                        if (baseResponse.getCode() == 1) {
                            Log.d("TAG", "onResponse: " + baseResponse.getMsg());
                            countDownTime();
                        } else {
                            Log.d("TAG", "onResponse: " + baseResponse.getMsg());
                        }
                        Toast.makeText(LoginActivity.this, baseResponse.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Log.d("TAG", "onResponse: 请求失败");
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                Log.d("TAG", "onResponse: 网络出错");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WeChat receiver and a running code countdown end with the screen.
        unregisterReceiver(wxReceiver);
        if (codeTimer != null) {
            codeTimer.cancel();
        }
    }

    private void initView() {
        textView5 = findViewById(R.id.textView5);
        btnLogin = findViewById(R.id.btn_login);
        tvPhoneNum = findViewById(R.id.tv_phone_num);
        tvSendVerifyCode = findViewById(R.id.tv_send_verify_code);
        tvCode = findViewById(R.id.tv_code);
        cbAccord = findViewById(R.id.cb_accord);
        ivClose = findViewById(R.id.ivClose);
        llWxLogin = findViewById(R.id.llWxLogin);
        //取屏幕较长边为高度，较短边为宽度
        Display display = getWindowManager().getDefaultDisplay();
        Point outPoint = new Point();
        display.getSize(outPoint);
        Log.d("TAG", "winHeight px=" + outPoint.y);
        // Example: a 1080x2340 portrait screen and a 2340x1080 landscape one both give winHeight
        // 2340 and winWidth 1080.
        if (outPoint.x>outPoint.y){
            winHeight = outPoint.x;
            winWidth = outPoint.y;
        }else {
            winHeight = outPoint.y;
            winWidth = outPoint.x;
        }

    }

    private void initListener() {
        btnLogin.setOnClickListener(this);
        tvSendVerifyCode.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        llWxLogin.setOnClickListener(this);
        textView5.setOnClickListener(this);
        // The privacy-policy link has no field, so it is looked up just to attach the shared click
        // handler.
        findViewById(R.id.textView91).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_login) {
            // The agreement check comes first, so with the box unchecked the phone and code fields
            // are not read at all.
            if (isAgreeAccord()) {
                phone = tvPhoneNum.getText().toString().trim();
                code = tvCode.getText().toString().trim();
                if (checkPhoneNum(phone) && checkCode(code)) {
                    requestLogin();
                } else {
                    Toast.makeText(this, "手机号或验证码不正确", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "请先勾选底部用户协议", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.tv_send_verify_code) {
            // The trimmed number is sent directly and not stored in phone; only the login branch
            // fills that field.
            String trim = tvPhoneNum.getText().toString().trim();
            if (checkPhoneNum(trim)) {
                requestVerifyCode(trim);
                Log.d("TAG", "onClick: 校验通过");
            } else {
                Toast.makeText(LoginActivity.this, "请输入有效手机号", Toast.LENGTH_SHORT).show();
                Log.d("TAG", "onClick: 校验失败");
            }
        } else if (id == R.id.ivClose) {
            finish();
        }else if (id == R.id.llWxLogin){
            //点击微信登录
            Log.d("TAG", "onClick: 点击微信登录");
            // send oauth request
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            // sendReq passes the OAuth request to WeChat; nothing in this class reads the result.
            api.sendReq(req);
        }else if (id ==R.id.textView5){
            //用户协议
            Bundle bundle = new Bundle();
            // Both document links open AuthenticationActivity with the URL and title in the
            // extras, and the same bundle is also passed as the start options.
            bundle.putString("URL", getString(R.string.user_agreement_url));
            bundle.putString("title", "用户协议");
            Intent intent = new Intent(this, AuthenticationActivity.class);
            intent.putExtras(bundle);
            startActivity(intent, bundle);
        }else if (id == R.id.textView91){
            //隐私政策
            Bundle bundle = new Bundle();
            bundle.putString("URL", getString(R.string.privacy_policy_url));
            bundle.putString("title", "隐私协议");
            Intent intent = new Intent(this, AuthenticationActivity.class);
            intent.putExtras(bundle);
            startActivity(intent, bundle);
        }
    }

    private void requestLogin() {
        // Sends the stored phone and code with the literal "3" as the third argument; the reply is
        // parsed by hand from the raw body.
        RetrofitFactory.getApi().phoneLogin(phone, code,"3").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only HTTP 200 is handled; any other status ends without a message.
                if (response.code() == 200) {
                    try {
                        if (response.body()!=null) {
                            String responseBody = response.body().string();
                            JSONObject jsonObject = new JSONObject(responseBody);
                            int code1 = jsonObject.getInt("code");
                            // Reply code 0 shows the server's msg, 1 or 3 saves the login with the
                            // info object's iccid and is_sl and opens the home screen, and 2 saves
                            // a login with state 2 and an empty iccid and sends the user to
                            // AddDeviceActivity.
                            if (code1 == 0) {
                                Toast.makeText(LoginActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            } else if (code1 == 1||code1 ==3) {
                                JSONObject dataObject = jsonObject.getJSONObject("info");
                                saveLoginInfo(phone, true, 0, dataObject.getString("iccid"),dataObject.getInt("is_sl"));
                                setResult(RESULT_OK);
                                if (dataObject.getInt("is_sl")==1){
                                    finish();
                                }else {
                                    finish();
                                }
                                // finish() only asks for the activity to close, so execution
                                // continues and the home screen is still started here.
                                openHomeActivity();
                            } else if (code1 == 2) {
                                saveLoginInfo(phone, true, 2, "",0);
                                Toast.makeText(LoginActivity.this, "请先绑定您的设备", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(LoginActivity.this, AddDeviceActivity.class);
                                startActivity(intent);
                                setResult(RESULT_OK);
                                LoginActivity.this.finish();
                            }
                        }else {
                            Toast.makeText(LoginActivity.this, "登录异常", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                        Toast.makeText(LoginActivity.this, "登录异常" + e, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(LoginActivity.this, "登录异常" + t, Toast.LENGTH_SHORT).show();
                Log.d("TAG", "onClick: 校验失败" + t);
            }
        });
    }

    /**
     * 启动主页
     */
    private void openHomeActivity() {

        Intent intent = new Intent(this, MainActivity.class);
        // With CLEAR_TOP, an existing MainActivity in the task is brought forward and the
        // activities above it are closed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }

    /**
     * 检查是否同意用户协议
     *
     * @return true -同意协议
     */
    private boolean isAgreeAccord() {
        return cbAccord.isChecked();
    }

    /**
     * 校验手机号
     *
     * @return true -校验通过
     */
    private Boolean checkPhoneNum(String phoneNum) {
        // Only the length is compared; a char array has as many elements as the string has chars,
        // so any 11 characters pass.
        return phoneNum.toCharArray().length == 11;
    }

    /**
     * 校验验证码
     *
     * @return true -校验通过
     */
    private Boolean checkCode(String verityCode) {
        // Any six characters pass, digits or not.
        return verityCode.toCharArray().length == 6;
    }

    /**
     * Writes the phone, the iccid under both "iccid" and "currentIccid", the login flag, state and
     * is_sl; apply() updates the in-memory preferences at once and saves to disk in the
     * background. It then calls Network.shuolangdaren with the iccid, copies the same values into
     * UserInfo, and sets the JPush alias to the phone with sequence 1.
     */
    private void saveLoginInfo(String phone, Boolean isLogin, int state, String iccid,int is_sl) {
        SharedPreferences.Editor edit = getSharedPreferences("user", MODE_PRIVATE).edit();
        edit.putString("phone", phone);
        edit.putString("iccid",iccid);
        edit.putString("currentIccid", iccid);
        edit.putBoolean("isLogin", isLogin);
        edit.putInt("state",state);
        edit.putInt("is_sl",is_sl);

        edit.apply();

        Network.shuolangdaren(iccid, getApplicationContext());
        //把登录手机号，绑定的iccid，保存到全局变量
        UserInfo.iccid = iccid;
        UserInfo.CurrentIccid = iccid;
        UserInfo.phone = phone;
        UserInfo.is_sl = is_sl;
        //绑定推送手机号
        JPushInterface.setAlias(getApplicationContext(),1,phone);
    }

    private void countDownTime() {
        //设置按钮不可点击
        tvSendVerifyCode.setEnabled(false);

        // Runs for 60000 ms with 1000 ms ticks; the first tick fires right after start. Example:
        // millisUntilFinished 59400 gives 59400 / 1000 = 59, shown as "59秒后重发".
        codeTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                tvSendVerifyCode.setText(millisUntilFinished / 1000 + "秒后重发");

            }

            @Override
            public void onFinish() {
                //设置按钮可以点击
                tvSendVerifyCode.setEnabled(true);
                //设置文字
                tvSendVerifyCode.setText("发送验证码");
                this.cancel();
            }
        }.start();
    }
}
