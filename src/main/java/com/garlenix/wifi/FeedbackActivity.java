/*
 * Lets the user send feedback from a form with a category, a phone number and a description. On
 * create it fetches the categories from the server and adds one radio button per entry to
 * radioGroup, each followed by a thin divider; tapping a button stores its text in tag. Submitting
 * checks that tag, phone and description are all non-empty, then posts them together with
 * UserInfo.CurrentIccid. A reply with code 1 closes the screen, and any other code shows the
 * server's msg. Retrofit on Android delivers these callbacks on the main thread, so they touch
 * views directly.
 */
package com.garlenix.wifi;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.Toolbar;

import com.gyf.immersionbar.ImmersionBar;
import com.garlenix.wifi.network.RetrofitFactory;
import com.garlenix.wifi.util.UserInfo;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedbackActivity extends AppCompatActivity implements View.OnClickListener {

    private Button btnSubmitFeedback;
    private RadioGroup radioGroup;
    private EditText etDesc, etPhone;
    /**
     * Category label picked by the user; the empty string set in initView means none is picked yet
     * and blocks submission.
     */
    private String tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        Toolbar toolbar = findViewById(R.id.toolbar3);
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
        // initView has to run before initListener and request, because both use the views it looks
        // up.
        initView();
        initListener();
        request();
    }

    private void request() {
        RetrofitFactory.getApi().getFeedTags().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A non-200 reply or an empty body leaves the group with no options, so tag stays
                // empty and submit can never get past the first check.
                if (response.code() != 200 || response.body() == null) return;
                try {
                    // string() consumes the body, so it is read only this once.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    int code = jsonObject.getInt("code");
                    // The server marks success with code 1; any other code adds no options.
                    if (code != 1) return;
                    JSONArray array = jsonObject.getJSONArray("list");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject1 = array.getJSONObject(i);
                        // Each element of "list" must hold a "tag" string. A missing key throws
                        // JSONException, which stops the loop but keeps the buttons already added.
                        AppCompatRadioButton radioButton = new AppCompatRadioButton(FeedbackActivity.this);
                        radioButton.setText(jsonObject1.getString("tag"));
                        radioButton.setButtonDrawable(R.drawable.selector_feedback_checkbox);
                        radioButton.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                        radioButton.setBackground(null);
                        radioButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The displayed label itself becomes the category value that is
                                // sent to the server.
                                tag = radioButton.getText().toString();
                            }
                        });
                        Log.d("TAG", "onResponse: " + i);
                        // setMargins takes raw pixels, so the spacing is not scaled by screen
                        // density.
                        LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        linearLayout.setMargins(60, 15, 60, 15);
                        radioGroup.addView(radioButton, linearLayout);
                        // A 1-pixel divider follows every option, so n categories give the group
                        // 2n children.
                        View view = new View(FeedbackActivity.this);
                        view.setBackgroundColor(getResources().getColor(R.color.black_overlay));
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 1);
                        layoutParams.setMargins(60, 0, 60, 0);
                        radioGroup.addView(view, layoutParams);
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    private void initListener() {
        btnSubmitFeedback.setOnClickListener(this);
    }

    private void initView() {
        tag = "";
        btnSubmitFeedback = findViewById(R.id.btn_submit_feedback);
        radioGroup = findViewById(R.id.radioGroup);
        etDesc = findViewById(R.id.etDesc);
        etPhone = findViewById(R.id.etPhone);
        // The phone field is prefilled from UserInfo.phone, and the user can still edit it.
        etPhone.setText(UserInfo.phone);
    }

    @Override
    public void onClick(View v) {
        // Only the submit button is registered with this listener.
        switch (v.getId()) {
            case R.id.btn_submit_feedback:
                String phone = etPhone.getText().toString();
                String desc = etDesc.getText().toString();
                // The checks run in order category, phone, description; only the first missing
                // field gets a toast.
                if (tag.isEmpty()) {
                    Toast.makeText(FeedbackActivity.this, "请选择问题种类", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (phone.isEmpty()) {
                    Toast.makeText(FeedbackActivity.this, "请填写您的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (desc.isEmpty()) {
                    Toast.makeText(FeedbackActivity.this, "描述不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                requestSubmit(phone, desc);
                break;
        }
    }

    private void requestSubmit(String phone, String desc) {
        // The request uses the tag in effect at the moment of the tap, along with the
        // trimmed-of-nothing field texts as typed.
        RetrofitFactory.getApi().newFeedBack(UserInfo.CurrentIccid, phone, desc, tag).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() != 200 || response.body() == null) return;
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    int code = jsonObject.getInt("code");
                    if (code == 1) {
                        Toast.makeText(FeedbackActivity.this, "提交成功,感谢您的宝贵建议。", Toast.LENGTH_SHORT).show();
                        // The screen closes only on code 1. Other codes show msg and keep the form
                        // so the user can retry.
                        finish();
                    } else {
                        String mes = jsonObject.getString("msg");
                        Toast.makeText(FeedbackActivity.this, mes, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a transport failure a toast is shown and the form stays filled in.
                Toast.makeText(FeedbackActivity.this, "提交失败，请检查您的网络", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
