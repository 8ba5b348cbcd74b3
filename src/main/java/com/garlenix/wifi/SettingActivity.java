/*
 * Settings screen that shows the app version and the stored phone number and handles four actions:
 * opening the about page, closing the screen, checking for an update and cancelling the account.
 * onCreate inflates the layout, finds the views and then registers this activity as the one click
 * listener for all of them, and onClick dispatches on the clicked view's id. The update check runs
 * asynchronously through the shared Retrofit API, and its callback either shows a toast or calls
 * showUpdateDialog, which opens a download page in the browser. Account cancellation wipes the
 * "user" preferences and the static UserInfo fields, then closes the screen.
 */
package com.garlenix.wifi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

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

public class SettingActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView tvCancellation;
    private TextView tvAboutUs;
    private TextView tvVersionCode;
    private TextView tvCheckUpdate;
    private TextView tvPhone;
    private TextView tvTitle;
    private ImageView ivBack;

    @SuppressLint("MissingInflatedId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById returns views only from the
        // inflated content.
        setContentView(R.layout.activity_setting);
        ImmersionBar.with(this)
                .transparentNavigationBar()
                .statusBarDarkFont(true)
                .init();
        // initView runs before initListener because the listeners are attached to the fields that
        // initView fills in.
        initView();
        initListener();
    }

    private void initView() {
        tvCancellation = findViewById(R.id.tv_cancellation);
        tvAboutUs = findViewById(R.id.tvAboutUs);
        tvVersionCode = findViewById(R.id.tvVersionCode);
        tvCheckUpdate = findViewById(R.id.tvCheckUpdate);
        tvPhone = findViewById(R.id.tvPhone);
        tvTitle = findViewById(R.id.tvTitle);
        ivBack = findViewById(R.id.ivBack);

        // versionName returns null if the package lookup fails, and string concatenation then
        // shows "Vnull" rather than throwing.
        tvVersionCode.setText("V"+versionName(this));
        // UserInfo.phone is a static value read once here, so a later change to it is not shown
        // until the screen is recreated.
        tvPhone.setText(UserInfo.phone);

    }

    private void initListener() {
        tvCancellation.setOnClickListener(this);
        tvAboutUs.setOnClickListener(this);
        tvCheckUpdate.setOnClickListener(this);
        // The title text and the back arrow share one case in onClick, so tapping either closes
        // the screen.
        tvTitle.setOnClickListener(this);
        ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        // Each registered view id has its own case, and an id with no case is ignored.
        switch (view.getId()) {
            case R.id.tvAboutUs:

                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.tvTitle:
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvCheckUpdate:
                checkVersion();
                break;
            case R.id.tv_cancellation:
                // Only the positive button acts; the negative button's handler is empty, and the
                // dialog closes itself on either button.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("注销")
                        .setMessage("是否确定注销账号，确认注销后有十五天的账号冷却期，十五天内再次登录可以撤销注销申请。")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 确定注销：清除本地保存的用户信息并退出
                                SharedPreferences spf = getSharedPreferences("user", MODE_PRIVATE);
                                // clear() removes every key in the "user" file, not only login
                                // fields, and apply() updates the in-memory copy at once while
                                // writing to disk in the background.
                                SharedPreferences.Editor edit = spf.edit();
                                edit.clear();
                                edit.apply();

                                // The static UserInfo fields live apart from the preferences, so
                                // they are reset separately; otherwise code in this process would
                                // still see the old phone and card values.
                                UserInfo.iccid = "";
                                UserInfo.CurrentIccid = "";
                                UserInfo.phone = "";
                                UserInfo.BindIccid = "";
                                UserInfo.newIccid = "";
                                UserInfo.name = "";

                                // finish() closes only this settings screen; nothing here sends
                                // any request to a server.
                                finish();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .create()
                        .show();
                break;
        }
    }
    public static String versionName(Context context) {
        // The lookup uses this app's own package name with no flags, so only versionName is read
        // from the result.
        PackageManager manager = context.getPackageManager();
        String name = null;
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            name = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // name stays null when the package lookup throws, so callers must handle a null result.
        return name;
    }

    /**
     * 检查版本更新
     */
    @SuppressLint("SetTextI18n")
    private void checkVersion() {
        /*
         *自检当前版本
         * */
        Call<ResponseBody> newVersion = RetrofitFactory.getApi().getNewVersion();
        // enqueue runs the request off the main thread, and Retrofit on Android delivers
        // onResponse and onFailure on the main thread, which lets them show toasts directly.
        newVersion.enqueue(new Callback<ResponseBody>() {
            @SuppressLint("UnsafeIntentLaunch")
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A non-200 status is ignored with no message, and so is a null body.
                if (response.code() == 200) {
                    try {
                        if (response.body() != null) {
                            // string() reads the whole body once; a read error or malformed JSON
                            // lands in the catch below and shows nothing to the user.
                            JSONObject data = new JSONObject(response.body().string());
                            // A reply whose "code" is not 1 is treated the same as no newer
                            // version.
                            if (data.getInt("code") == 1) {
                                int version = data.getInt("version");
                                Log.d("TAG", "onResponse: " + version );
                                // The server version is compared with the fixed number 22: for
                                // example, 23 opens the update dialog, while 22 or 21 shows the
                                // "already latest" toast.
                                if (22 < version) {
                                    showUpdateDialog();
                                } else {
                                    Toast.makeText(SettingActivity.this, "您的应用已是最新版本", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(SettingActivity.this, "您的应用已是最新版本", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Called only when the request itself fails, such as no network; HTTP error codes
                // come to onResponse instead.
                Toast.makeText(SettingActivity.this, "检查更新失败，请检查您的网络", Toast.LENGTH_SHORT).show();
            }
        });

    }
    //如果版本号有新版本，弹出确认框

    private void showUpdateDialog() {
        // setCancelable(true) lets back or an outside tap close the dialog without choosing either
        // button.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage("检测到新版本，是否更新？")
                .setCancelable(true)
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 跳转到浏览器下载
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(System.getProperty("iot.vendor.url", "https://iot.vendor.example") + "/download"));
                        startActivity(intent);
                    }
                })
                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        // The dialog is shown before its window attributes are read and changed below; for
        // example, on a screen 1080 pixels wide the width becomes (int)(1080 × 0.95) = 1026.
        dialog.show();

        //获取AlertDialog的Window对象
        Window window = dialog.getWindow();
        //获取屏幕的宽度
        Display display = getWindowManager().getDefaultDisplay();
        //获取AlertDialog的布局参数
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        //设置AlertDialog的宽度为屏幕宽度的95%
        layoutParams.width = (int) (display.getWidth() * 0.95);
        //设置AlertDialog居中显示
        layoutParams.gravity = Gravity.CENTER;
        //更新AlertDialog的布局
        window.setAttributes(layoutParams);
    }
}
