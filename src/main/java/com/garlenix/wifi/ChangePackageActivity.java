/*
 * Shows the package-change screen from its layout under a transparent navigation bar, looks up its
 * views and closes when the close icon is tapped.
 */
package com.garlenix.wifi;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;

/**
 * 换套餐
 */
public class ChangePackageActivity extends AppCompatActivity implements View.OnClickListener {
    private LinearLayout llChangePackage;
    private ImageView ivClose;
    private TextView tvDeviceNum;
    private TextView tvIccid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_package);
        ImmersionBar.with(ChangePackageActivity.this)
                .transparentNavigationBar()
                .init();
        // initView must run before initListener, because initListener registers the click listener
        // on the ivClose that initView finds.
        initView();
        initListener();
    }

    private void initListener() {
        ivClose.setOnClickListener(this);
    }

    private void initView() {
        llChangePackage = findViewById(R.id.ll_change_package);
        ivClose = findViewById(R.id.iv_close);
        tvDeviceNum = findViewById(R.id.tv_device_num);
        tvIccid = findViewById(R.id.tv_iccid);
    }

    @Override
    public void onClick(View v) {
        // The activity listens only on ivClose, so this id check is the sole path to finish.
        if (v.getId() == R.id.iv_close) {
            finish();
        }
    }

}
