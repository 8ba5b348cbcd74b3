/*
 * Checks whether a device at a local address answers over HTTP and, if it does, shows that
 * device's web page in a WebView; otherwise it shows an error layout with retry buttons and links
 * to the system WiFi screens. The layout is inflated once and kept in rootView, while initView and
 * initListener run again on every onCreateView to rebind widgets and listeners. Each onResume
 * calls request, which reads the address field, shows the connecting layout and swaps it for the
 * WebView or the error layout according to the result of pingDevice. All clicks go through the
 * single onClick, which dispatches by view id.
 */
package com.garlenix.wifi.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.loader.ResourceStreamLoader;
import com.garlenix.wifi.R;
import com.garlenix.wifi.network.RetrofitFactory;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 本地WiFi
 */
public class WifiFragment extends Fragment implements View.OnClickListener {


    /**
     * Bundle keys that newInstance writes and onCreate reads back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public WifiFragment() {
        // Required empty public constructor
    }

    /**
     * Arguments go into a Bundle so the framework can restore them when it recreates the fragment.
     */
    public static WifiFragment newInstance(String param1, String param2) {
        WifiFragment fragment = new WifiFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Kept across onCreateView calls, so returning to the fragment reuses the same view tree
     * instead of inflating a new one.
     */
    private View rootView;

    private WebView webView;                        //WebView界面
    private Button btnJumpSetting;                 //跳转到系统设置界面
    private Button btnConnect;               //提示框上的重新连接按钮
    private Button btnConnectNew;               //连接成功后重新连接按钮
    private ConstraintLayout clConnecting,clError,clErrorNew;             //网络连接中布局、错误布局
    private EditText etAddress,etAddressNew;            //设备地址输入框
    private ImageView ivWifiConnection;             //连接中动画
    private TextView tvCheckSetting;                //检查是否开启wifi文字
    private String delayed;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        if(rootView == null){
            rootView = inflater.inflate(R.layout.fragment_wifi, container, false);
        }

        // initView must run first: initListener and the request made in onResume use the fields it
        // assigns.
        initView();
        initListener();
        return rootView;
    }

    /**
     * 初始化view
     */
    private void initView(){
        webView = rootView.findViewById(R.id.webview);
        btnJumpSetting = rootView.findViewById(R.id.btnJumpSetting);
        btnConnect = rootView.findViewById(R.id.btnConnect);
        btnConnectNew = rootView.findViewById(R.id.btnConnectNew);
        clConnecting = rootView.findViewById(R.id.clConnecting);
        clError = rootView.findViewById(R.id.clError);
        clErrorNew = rootView.findViewById(R.id.clErrorNew);
        etAddress = rootView.findViewById(R.id.etAddress);
        etAddressNew = rootView.findViewById(R.id.etAddressNew);
        // The address comes from the router.address system property, with a built-in default, and
        // is set again every time initView runs, so an edited address is replaced when the view is
        // recreated.
        etAddressNew.setText(System.getProperty("router.address", "192.168.1.1"));
        ivWifiConnection = rootView.findViewById(R.id.ivWifiConnection);
        tvCheckSetting = rootView.findViewById(R.id.tvCheckSetting);

        //加载连接中动画
        ResourceStreamLoader resourceStreamLoader = new ResourceStreamLoader(getContext(),R.raw.apng_wifi_connect);
        // The animated PNG is decoded from a raw resource and shown while the device check is
        // running.
        final APNGDrawable apng = new APNGDrawable(resourceStreamLoader);
        ivWifiConnection.setImageDrawable(apng);

        WebSettings webSettings=webView.getSettings();


        //允许JS自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        //设置出现缩放工具
        webSettings.setBuiltInZoomControls(true);

        //扩大比例缩放
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Overview mode together with the wide viewport set below fits the device page to the
        // screen width.
        webSettings.setLoadWithOverviewMode(true);

        //设置是否支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        //启用DOM存储
        webSettings.setDomStorageEnabled(true);
        //支持js
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        //限制再WebView中打开网页，不用浏览器
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    view.loadUrl(url);
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The check runs again on every resume, for example after returning from the WiFi settings
        // screen.
        request();
    }

    private void request() {
        String address = etAddressNew.getText().toString().trim();
        //展示连接中布局
        clConnecting.setVisibility(View.VISIBLE);
        clErrorNew.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
        retrofit2.Call<ResponseBody> call = RetrofitFactory.getQuickApi().pingDevice("http://" + address);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Callbacks arrive on the main thread. The check is over, so the connecting layout
                // goes; any status other than 200 shows the error layout.
                clConnecting.setVisibility(View.GONE);
                if (response.code() == 200) {
                    // The same address that answered the check is loaded as the page.
                    webView.loadUrl("http://" + address);
                    webView.setVisibility(View.VISIBLE);
                } else {
                    clErrorNew.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // 请求失败回调
                clConnecting.setVisibility(View.GONE);
                clErrorNew.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 初始化监听器
     */
    private void initListener(){
        // All four clickable views share one listener, and onClick tells them apart by id.
        btnJumpSetting.setOnClickListener(this);
        btnConnect.setOnClickListener(this);
        btnConnectNew.setOnClickListener(this);
        tvCheckSetting.setOnClickListener(this);
    }

    Process pro;
    BufferedReader buf;
    String line = null;
    private boolean isPing = false;
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Opens the system WiFi settings so the user can join the device's network.
        if (id == R.id.btnJumpSetting) {                      //点击后跳转到系统的wifi设置界面
            startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
        } else if (id == R.id.btnConnect) {
            // Both retry buttons rerun the same check using the current text of the address field.
            request();
        } else if (id == R.id.btnConnectNew) {                             //验证IP是否正确，wifi是否连接成功
            request();
        } else if (id == R.id.tvCheckSetting) {
            //跳转wifi切换界面
            Intent intent = new Intent();
            // This action string opens the system's WiFi network picker.
            intent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
            startActivity(intent);
        }
    }

    private void ping(String ip) throws Exception {
        try {
            pro = Runtime.getRuntime().exec("ping -c 4 " + ip);
            buf = new BufferedReader(new InputStreamReader(
                    pro.getInputStream()));
            while ((line = buf.readLine()) != null && isPing) {
                Log.d("TAG", "onProgress1: " + line);
                if (line.contains("100% packet loss")) {
                    Log.d("TAG", "连接失败");
                    return;
                }else if (line.contains("packet loss")) {
                    //ping通的情况下
                    int start = line.indexOf("received");
                    int end = line.indexOf("%");
                    String substring = line.substring(start + 10, end);
                    int i = Integer.parseInt(substring);
                    if (i < 100) {
                        request();
                    }
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

}
