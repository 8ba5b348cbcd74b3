/*
 * Lets the user pick a top-up amount for the current device and pay it. request fetches the
 * balance and the amount list once, from onCreate, and builds one radio button per amount. Tapping
 * a button stores its amount in price, the only state shared with the pay step. The recharge
 * button refuses while price is empty and otherwise calls requestPay. A code-1 reply from
 * requestPay is a page address, which opens in AuthenticationActivity.
 */
package com.garlenix.wifi;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.gyf.immersionbar.ImmersionBar;
import com.garlenix.wifi.network.RetrofitFactory;
import com.garlenix.wifi.util.UserInfo;
import com.garlenix.wifi.view.MultiLineRadioGroup;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Tops up the current device's balance: the amounts come from getRechargeList, and the picked one
 * is paid through the Alipay page that newPayment answers, as PackageActivity pays.
 */
public class RechargeActivity extends AppCompatActivity {

    private MultiLineRadioGroup radioGroup;
    private TextView tvBalance;
    /**
     * Empty means no amount has been chosen yet. Otherwise it holds the amount as text, e.g. "50"
     * after tapping the 50元 button.
     */
    private String price = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        Toolbar toolbar = findViewById(R.id.toolbar);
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
        radioGroup = findViewById(R.id.radioGroup);
        tvBalance = findViewById(R.id.tvBalance);
        findViewById(R.id.btnRecharge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards requestPay, so no payment is requested before an amount button is tapped.
                if (price.isEmpty()) {
                    Toast.makeText(RechargeActivity.this, "请选择充值金额", Toast.LENGTH_SHORT).show();
                } else {
                    requestPay();
                }
            }
        });
        // Called only here, so the balance and the amounts shown are those at the time the screen
        // opened.
        request();
    }

    private void request() {
        RetrofitFactory.getApi().getRechargeList(UserInfo.CurrentIccid).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Non-200 or empty replies are passed over without a message, while network
                // failures show a toast in onFailure.
                if (response.code() == 200 && response.body() != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if (jsonObject.getInt("code") == 1) {
                            // The balance is shown as the server sends it with 元 appended, e.g.
                            // "12.5" becomes "12.5元".
                            tvBalance.setText(jsonObject.getJSONObject("info").getString("c_balance") + "元");
                            JSONArray list = jsonObject.getJSONArray("list");
                            // Removes any earlier buttons so that a repeated reply does not leave
                            // duplicates.
                            radioGroup.removeAllViews();
                            for (int i = 0; i < list.length(); i++) {
                                // final so that each button's click listener captures the amount
                                // of its own row.
                                final int money = list.getJSONObject(i).getInt("money");
                                RadioButton radioButton = new RadioButton(RechargeActivity.this);
                                radioButton.setText(money + "元");
                                radioButton.setTag(list.getJSONObject(i).getInt("id"));
                                radioButton.setBackgroundResource(R.drawable.selector_checkbox);
                                // With no button drawable, the selector background alone shows
                                // which amount is checked.
                                radioButton.setButtonDrawable(null);
                                radioButton.setGravity(Gravity.CENTER);
                                radioButton.setTextColor(getColorStateList(R.color.selector_text_color));
                                radioButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Only a tap on the button sets price; checking it any
                                        // other way leaves price unchanged.
                                        price = String.valueOf(money);
                                    }
                                });
                                // Width, height and margins are in pixels, not dp, so the buttons'
                                // size on screen varies with screen density.
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(400, 180);
                                params.setMargins(20, 20, 20, 20);
                                radioGroup.addView(radioButton, params);
                            }
                        }
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(RechargeActivity.this, "请检查您的网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Code 1 answers the pay page, which opens in the web page screen; other codes show the
     * server's message.
     */
    private void requestPay() {
        // price goes first, as text; the other arguments are fixed values passed as they stand.
        RetrofitFactory.getApi().newPayment(price, UserInfo.phone, UserInfo.CurrentIccid, "0", "0", "", "3", "5", 0).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200 && response.body() != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if (jsonObject.getInt("code") == 1) {
                            Bundle x = new Bundle();
                            // The info field holds the page address, passed as
                            // AuthenticationActivity's "URL" extra together with the title its
                            // toolbar shows.
                            x.putString("URL", jsonObject.getString("info"));
                            x.putString("title", "支付宝支付");
                            Intent intent = new Intent(RechargeActivity.this, AuthenticationActivity.class);
                            intent.putExtras(x);
                            startActivity(intent, x);
                        } else {
                            // Any other code shows the server's message and stays on this screen,
                            // so another amount can be tried.
                            Toast.makeText(RechargeActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(RechargeActivity.this, "请检查您的网络", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
