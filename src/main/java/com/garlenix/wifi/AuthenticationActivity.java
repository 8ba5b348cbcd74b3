/*
 * Shows one web page inside the app. onCreate reads the "title" and "URL" extras from the starting
 * intent and puts the title on the toolbar. ImmersionBar lays the status bar over that toolbar,
 * and the URL is loaded into a WebView with JavaScript on. Other screens, such as
 * RechargeActivity, open it by putting both extras on the intent.
 */
package com.garlenix.wifi;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.gyf.immersionbar.ImmersionBar;

/**
 * Web page: loads the extra "URL" with JavaScript on, keeps links inside, and shows the extra
 * "title" in its toolbar. Back closes it.
 */
public class AuthenticationActivity extends AppCompatActivity {

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra("title"));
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
        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes clicked links load in this WebView instead of being handed
        // to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("URL"));
    }
}
