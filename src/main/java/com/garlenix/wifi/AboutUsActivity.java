/*
 * Shows the about screen: the toolbar's back arrow closes it, two text links open
 * AuthenticationActivity with a page address and heading passed as extras, a label shows the app's
 * version name, and the logo is drawn with Glide. The static versionName helper is also callable
 * from other classes with any Context.
 */
package com.garlenix.wifi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;

public class AboutUsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        Toolbar toolbar = findViewById(R.id.toolbar2);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Applies the immersive bar style with a transparent navigation bar and registers the
        // toolbar as the title bar, so ImmersionBar adjusts it to sit below the status bar.
        ImmersionBar.with(this).transparentNavigationBar().titleBar(toolbar).init();
        findViewById(R.id.tvUserAgreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // AuthenticationActivity receives the page address under the key "URL" and the
                // heading under "title", here "user agreement".
                String url = getString(R.string.user_agreement_url);
                bundle.putString("URL", url);
                bundle.putString("title", "用户协议");
                Intent intent = new Intent(AboutUsActivity.this, AuthenticationActivity.class);
                intent.putExtras(bundle);
                startActivity(intent, bundle);
            }
        });
        findViewById(R.id.tvPrivacyPolicy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Same extras as the agreement link, but with the privacy policy address and the
                // "privacy policy" heading.
                String url = getString(R.string.privacy_policy_url);
                bundle.putString("URL", url);
                bundle.putString("title", "隐私政策");
                Intent intent = new Intent(AboutUsActivity.this, AuthenticationActivity.class);
                intent.putExtras(bundle);
                startActivity(intent, bundle);
            }
        });
        TextView tvVersionCode = findViewById(R.id.tvVersionCode);
        // If versionName returns null, string concatenation makes the label read "当前版本：Vnull".
        tvVersionCode.setText("当前版本：V" + versionName(this));
        ImageView ivLogo = findViewById(R.id.ivLogo);
        // Transforms run in the order given, so the logo is first center-cropped to the view's
        // size and then gets 50-pixel rounded corners.
        Glide.with(this)
                .load(R.drawable.logo)
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(50)))
                .into(ivLogo);
    }

    /**
     * Returns the app's own versionName, e.g. "1.2.0"; it returns null if
     * the lookup throws NameNotFoundException.
     */
    public static String versionName(Context context) {
        PackageManager manager = context.getPackageManager();
        String name = null;
        try {
            // Flags 0 asks for no extra package details; only versionName is read from the result.
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            name = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return name;
    }

}
