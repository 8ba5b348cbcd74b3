/*
 * Adds a device either from a scanned QR code or from a typed device number, and both paths end in
 * requestState. requestState asks the server for the device's binding state. Code 1 means the
 * device is already bound. Code 2 stores the number in UserInfo.BindIccid and moves on to
 * BindPhoneActivity. Any other code shows the server's message. Scanning first requests camera
 * permission through XXPermissions and then opens CaptureActivity through a launcher registered in
 * onCreate. A progress bar and mask cover the screen from the scan tap until the scan result
 * arrives or permission is denied.
 */
package com.garlenix.wifi;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.garlenix.wifi.network.RetrofitFactory;
import com.garlenix.wifi.util.UserInfo;
import com.yzq.zxinglibrary.android.CaptureActivity;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddDeviceActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText etDeviceNum;
    private Button btnAdd;
    private ImageView ivScan;
    private ConstraintLayout clAddDeviceManual;
    private TextView tvManual;
    /**
     * Launched only after camera permission is granted; its callback parses the scanned text and
     * calls requestState.
     */
    private ActivityResultLauncher<Intent> resultLauncher;
    private TextView btnScan;
    private ImageView ivClose;
    private View maskView;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device);
        ImmersionBar.with(this).transparentNavigationBar().statusBarDarkFont(true).init();
        // initView must run first, because initListener attaches listeners to the fields it
        // assigns; in the reverse order those fields would still be null.
        initView();
        initListener();
    }

    private void initListener() {
        ivClose.setOnClickListener(this);
        btnScan.setOnClickListener(this);
        tvManual.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
        ivScan.setOnClickListener(this);
    }

    private void initView() {
        ivClose = findViewById(R.id.iv_close);
        btnScan = findViewById(R.id.btn_scan);
        tvManual = findViewById(R.id.tvManual);
        clAddDeviceManual = findViewById(R.id.clAddDeviceManual);
        etDeviceNum = findViewById(R.id.etDeviceNum);
        btnAdd = findViewById(R.id.btnAdd);
        ivScan = findViewById(R.id.ivScan);
        maskView = findViewById(R.id.maskView);
        progressBar = findViewById(R.id.progressBar);

        // AndroidX requires registerForActivityResult before the activity is started, which is why
        // it runs from onCreate through initView.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // The overlay is cleared for every result, including a cancelled scan, since
                // onClick showed it before launching.
                progressBar.setVisibility(View.GONE);
                maskView.setVisibility(View.GONE);
                Intent data = result.getData();
                if (result.getResultCode() == Activity.RESULT_OK && data != null) {
                    String s = data.getStringExtra("codedContent");
                    Log.d("aa", "二维码内容" + s);
                    // Device-link form: everything after the first '=' is taken as the number,
                    // e.g. a link ending in "?dn=12345" yields "12345".
                    if (s.contains("https://devices.example/?dn=")) {
                        //取等号后面的设备号
                        String split = s.substring(s.indexOf("=") + 1);
                        requestState(split);
                    } else {
                        //判断里面的内容是不是纯数字
                        boolean matches = s.matches("\\d+");
                        if (matches) {
                            requestState(s);
                        } else {
                            Toast.makeText(AddDeviceActivity.this, "二维码无效", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
    }
    /**
     * 判断设备状态
     *
     * @param deviceNum 设备号
     */
    private void requestState(String deviceNum) {
        // The call runs asynchronously, and its outcome arrives in onResponse or onFailure.
        Call<ResponseBody> wifiState = RetrofitFactory.getApi().getWifiState(deviceNum);
        wifiState.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                int bindDevice = 0;
                // Only HTTP 200 is parsed; any other status shows the generic retry toast. A 200
                // with a null body shows nothing.
                if (response.code() == 200) {
                    try {
                        if (response.body() != null) {
                            String string = response.body().string();
                            JSONObject jsonObject = new JSONObject(string);
                            // getInt throws JSONException when "code" is missing or not numeric,
                            // which falls to the catch and the retry toast.
                            bindDevice = jsonObject.getInt("code");
                            if (bindDevice == 1) {
                                //该设备已绑定
                                Toast.makeText(AddDeviceActivity.this, "该设备已绑定", Toast.LENGTH_SHORT).show();
                            } else if (bindDevice == 2) {
                                //设备未绑定跳到绑定设备界面
                                UserInfo.BindIccid = deviceNum;
                                // BindIccid is set before the start, so BindPhoneActivity can read
                                // the number from the shared static. finish removes this screen
                                // from the back stack.
                                startActivity(new Intent(AddDeviceActivity.this, BindPhoneActivity.class));
                                finish();
                            } else {
                                // getString throws JSONException if "msg" is absent, which also
                                // ends in the retry toast.
                                Toast.makeText(AddDeviceActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(AddDeviceActivity.this, "发生错误，请重试", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(AddDeviceActivity.this, "发生错误，请重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Reached when no HTTP response arrives at all, so the user is told to check the
                // network.
                Toast.makeText(AddDeviceActivity.this, "请检查您的网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            finish();
        } else if (id == R.id.btn_scan || id == R.id.ivScan) {
            // The overlay stays until onDenied hides it or the scan result callback hides it.
            progressBar.setVisibility(View.VISIBLE);
            maskView.setVisibility(View.VISIBLE);
            XXPermissions.with(this)
                    .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {//授权拿到相机权限
                            // A denied camera is reported by onDenied, which also hides the mask.
                            if (permissions.contains(Manifest.permission.CAMERA)) {
                                Intent intent = new Intent(AddDeviceActivity.this, CaptureActivity.class);
                                resultLauncher.launch(intent);
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            // never is true when a permission is permanently denied, so the toast
                            // tells the user to grant camera access by hand.
                            if (never) {
                                Toast.makeText(AddDeviceActivity.this, "被永久拒绝授权，请手动授予相机权限", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(AddDeviceActivity.this, "获取相机权限失败", Toast.LENGTH_SHORT).show();
                            }
                            progressBar.setVisibility(View.GONE);
                            maskView.setVisibility(View.GONE);
                        }
                    });
        } else if (id == R.id.tvManual) {
            // Manual mode swaps the large scan button for the entry form plus the small scan icon.
            // That icon is handled by the same scan branch above.
            btnScan.setVisibility(View.GONE);
            clAddDeviceManual.setVisibility(View.VISIBLE);
            ivScan.setVisibility(View.VISIBLE);
        } else if (id == R.id.btnAdd) {
            // trim makes whitespace-only input count as empty, so it never reaches the server.
            String deviceNum = etDeviceNum.getText().toString().trim();
            if (!deviceNum.isEmpty()) {
                requestState(deviceNum);
            } else {
                Toast.makeText(getApplicationContext(), "设备号不能为空", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
