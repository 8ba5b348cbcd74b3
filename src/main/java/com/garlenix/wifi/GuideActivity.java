/*
 * Guide screen that shows only the activity_guide layout and has no logic of its own.
 */
package com.garlenix.wifi;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

//引导页

public class GuideActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
    }
}
