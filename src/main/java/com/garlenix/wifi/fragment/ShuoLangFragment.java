/*
 * Shows a web page in a WebView under a toolbar whose text is a name looked up by the ICCID saved
 * in the "user" preferences. onCreateView sets up the WebView and a horizontal-swipe handler that
 * moves through its history. It then shows the name cached under "daren" at once and calls
 * shuolangdaren, which fetches the name again in the background and, on success, overwrites both
 * the preference and the toolbar text. A page loads only when the fragment's arguments carry a
 * "url" key.
 */
package com.garlenix.wifi.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.garlenix.wifi.R;
import com.garlenix.wifi.bean.DaRenBean;
import com.garlenix.wifi.network.RetrofitFactory;
import com.garlenix.wifi.util.ParseUtils;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShuoLangFragment extends Fragment {


    /**
     * Bundle keys that newInstance writes and onCreate reads back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private WebView webView;
    /**
     * Finger x positions at touch down (x1) and touch up (x2); their difference decides the swipe
     * direction.
     */
    private float x1;
    private float x2;
    /**
     * Threshold in pixels: down at 400 and up at 200 gives a difference of -200, which is past 150
     * and counts as a left swipe, while a 100-pixel move is ignored.
     */
    private static final int MIN_SWIPE_DISTANCE = 150;

    public ShuoLangFragment() {
        // Required empty public constructor
    }

    /**
     * Stores both strings in the arguments Bundle rather than in fields, so the framework can hand
     * them back when it recreates the fragment.
     */
    public static ShuoLangFragment newInstance(String param1, String param2) {
        ShuoLangFragment fragment = new ShuoLangFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the empty constructor and never
        // given a Bundle.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Sends the lookup for the given ICCID on the quick client and returns at once; the result is
     * written into the "user" preferences and into the logoText view inside the passed-in view. An
     * empty ICCID is still sent, as a path ending in "iccid/".
     */
    public static void shuolangdaren(String iccid,Context context,View view) {
        // The base comes from the crm.partner.url system property, with a built-in default;
        // because the full address is passed as @Url, Retrofit's own base URL is not used for this
        // call.
        String url=System.getProperty("crm.partner.url", "https://crm.partner.example") + "/api/crms/sale/detail/iccid/"+iccid;
        retrofit2.Call<ResponseBody> call = RetrofitFactory.getQuickApi().getShuoLangDaRen(url);
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull retrofit2.Call<ResponseBody> call, @NonNull retrofit2.Response<ResponseBody> response) {
                // Any status other than 200 is ignored, so the toolbar keeps the cached name.
                if (response.code() == 200) {
                    try {
                        if (response.body() != null) {
                            // 1. 获取字符串数据
                            String jsonString = response.body().string();
                            // If the parsed data or item is missing, the chain of getters throws;
                            // the catch below swallows it and nothing is stored or shown.
                            DaRenBean daRenBean = ParseUtils.parseJson(jsonString, DaRenBean.class);
                            Log.d("TAG", "darenonResponse: " + daRenBean.getData().getItem().getName() );
                            SharedPreferences admin = context.getSharedPreferences("user", Context.MODE_PRIVATE);
                            SharedPreferences.Editor edit = admin.edit();
                            edit.putString("daren", daRenBean.getData().getItem().getName());
                            // apply writes in the background; the next onCreateView reads this
                            // value as the cached name to show before the request returns.
                            edit.apply();
                            // Retrofit on Android delivers callbacks on the main thread, so the
                            // view can be updated here directly.
                            TextView logoText = view.findViewById(R.id.logoText);
                            SharedPreferences sharedPreferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
                            logoText.setText(daRenBean.getData().getItem().getName());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Network errors and timeouts are only logged; preferences and text stay as they were.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // 请求失败回调
                Log.d("TAG", "onResponse: " + t);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shuo_lang, container, false);
        webView = view.findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        // DOM storage and JavaScript are enabled so pages that rely on local storage and scripts
        // work.
        settings.setDomStorageEnabled(true);
        //支持js
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);
        //设置可放大缩小
        settings.setBuiltInZoomControls(true);
        settings.setAllowFileAccess(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        x1 = event.getX();
                        break;
                    case MotionEvent.ACTION_UP:
                        x2 = event.getX();
                        // A negative difference means the finger moved left, which goes forward; a
                        // positive one goes back, and each only acts when history allows it.
                        float diffX = x2 - x1;

                        // 检查滑动距离
                        if (Math.abs(diffX) > MIN_SWIPE_DISTANCE) {
                            if (diffX < 0) {
                                // 向左滑动，执行向前
                                if (webView.canGoForward()) {
                                    webView.goForward();
                                }
                            } else {
                                // 向右滑动，执行向后
                                if (webView.canGoBack()) {
                                    webView.goBack();
                                }
                            }
                        }
                        break;
                }
                // Returning false leaves the event to the WebView, so taps and scrolling still
                // work alongside swipe detection.
                return false; // 允许事件继续传递
            }
        });
        ImageView  logoBackground = view.findViewById(R.id.toolbarBackground);
        ImageView  logoImage = view.findViewById(R.id.logo);
        TextView logoText = view.findViewById(R.id.logoText);
        // The cached name is shown first; shuolangdaren replaces it when its request succeeds, so
        // the two steps can run in either order.
        SharedPreferences sharedPreferences = requireContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        String daren = sharedPreferences.getString("daren", "");
        String iccid = sharedPreferences.getString("iccid", "");
        shuolangdaren(iccid,requireContext(), view);
        logoText.setText(daren);
        logoBackground.setImageResource(R.drawable.sl_bg);
        logoImage.setImageResource(R.drawable.sl_logo);
        // 从 Bundle 中获取 URL 参数
        Bundle args = getArguments();
        // newInstance stores only param1 and param2, so a page loads only when the arguments also
        // hold a "url" key; otherwise the WebView stays blank.
        if (args != null && args.containsKey("url")) {
            String url = args.getString("url");
            // 加载 URL 到 WebView
            webView.loadUrl(url);
        }
        return view;
    }
}
