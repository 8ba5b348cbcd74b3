/*
 * Shows the logged-in user's phone and avatar. The stored phone is shown at once, then myCenter is
 * asked with that phone. On code 1, the phone from its info object replaces the stored one and
 * Glide loads headimgurl into the avatar view. Failures and other codes leave the stored phone
 * showing.
 */
package com.garlenix.wifi;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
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

/**
 * 个人资料: the user's avatar and phone from myCenter. The API has no call that edits them.
 */
public class PersonalDataActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_data);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImmersionBar.with(this).transparentNavigationBar().titleBar(toolbar).init();
        TextView tvPhone = findViewById(R.id.tvPhone);
        ImageView ivHead = findViewById(R.id.ivHead);
        // Shown before the request, so the field is not blank while the request runs or if it
        // fails.
        tvPhone.setText(UserInfo.phone);
        RetrofitFactory.getApi().myCenter(UserInfo.phone).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                try {
                    // Needs both a 200 status and a body; anything else leaves the screen as it
                    // is.
                    if (response.code() == 200 && response.body() != null) {
                        JSONObject res = new JSONObject(response.body().string());
                        if (res.getInt("code") == 1) {
                            JSONObject info = res.getJSONObject("info");
                            tvPhone.setText(info.getString("phone"));
                            // Glide.with(activity) ties the load to this activity, so the load is
                            // dropped if the screen closes first.
                            Glide.with(PersonalDataActivity.this).load(info.getString("headimgurl")).into(ivHead);
                        }
                    }
                } catch (JSONException | IOException e) {
                    // A missing key, such as headimgurl, lands here after the phone may already
                    // have been replaced.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
            }
        });
    }
}
