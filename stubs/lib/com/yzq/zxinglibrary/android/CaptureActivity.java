/*
 * Stand-in for the zxinglibrary QR scanner (com.yzq.zxinglibrary), which needs a camera that these
 * machines lack: the scanned text is typed instead, and "确定" returns it as RESULT_OK with the extra
 * "codedContent", as the scanner does.
 */
package com.yzq.zxinglibrary.android;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

public class CaptureActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText content = new EditText(this);
        content.setHint("扫描内容");
        Button done = new Button(this);
        done.setText("确定");
        done.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("codedContent", content.getText().toString()));
            finish();
        });
        layout.addView(content);
        layout.addView(done);
        setContentView(layout);
    }
}
