/*
 * Shows the package purchase screen for the current device's ICCID. request() loads the server's
 * package list and account state into a grid. Tapping a package, or the experience image, copies
 * its price, id, names, spec and validity into shared purchase fields. The pay button starts a
 * chain of callbacks: an optional reminder dialog, then requestBalance, then a balance payment, a
 * recharge-amount bottom sheet, or an external payment in requestPay. A second grid is a device
 * picker over a mask; its taps switch UserInfo's ICCID and reload the package and flow data.
 */
package com.garlenix.wifi;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.garlenix.wifi.adapter.MyAdapter;
import com.garlenix.wifi.bean.Device;
import com.garlenix.wifi.bean.PackageInfo;
import com.garlenix.wifi.bean.WxPayInfo;
import com.garlenix.wifi.network.RetrofitFactory;
import com.garlenix.wifi.util.TextStyleUtil;
import com.garlenix.wifi.util.UserInfo;
import com.garlenix.wifi.view.MultiLineRadioGroup;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener so one onClick switch serves the pay button, payment-method
 * rows, experience image, consult and close views, device switcher and mask; initListener binds
 * them.
 */
public class PackageActivity extends AppCompatActivity implements View.OnClickListener {


    private LinearLayout llWxPay;
    private LinearLayout llZfbPay;
    private ImageView ivWxPay;
    private ImageView ivZfbPay;
    private ImageView ivExperience;
    private ImageView ivClose;
    private ImageView ivBackground;
    private ImageView ivConsult;
    private LinearLayout llPackageState;
    private GridView gvPackage;
    private TextView tvDeviceNum;
    private TextView tvIccid;
    private TextView tvPackagePrice;
    private TextView tvPackageFlow;
    private TextView tvPackageTerm;
    private TextView tvPayBottom;
    private TextView tvBalance;
    private TextView tvUsed;
    private TextView tvDays;
    private TextView tvState;
    private TextView tvPackageState;
    private MultiLineRadioGroup radioGroup;
    private TextView tvPriceBottom;
    private TextView tvPriceDialog;
    private TextView tvConsult;
    private LinearLayout llChangePackage;
    private LinearLayout llChangeDevice;
    private BottomSheetDialog bottomSheetDialog;
    private ProgressBar progressBar3;
    private View maskView;
    private GridView gridViewDevice;
    /**
     * Backing list of the package grid; request() clears and refills it in place from the server's
     * list array, then notifies the adapter.
     */
    private ArrayList<PackageInfo> packageList = null;
    private BaseAdapter adapter = null;
    private PackageInfo experiencePackageInfo;
    /**
     * Reset to false by each successful request() and set back to true when any loaded package has
     * is_first equal to 1.
     */
    private boolean hasExperience = true;
    /**
     * Id of the grid package drawn as selected, or -1 for none. request() sets it to the first
     * package's id and item taps set it to the tapped id. Choosing the experience image sets it to
     * -1, so no grid item matches.
     */
    private int clickID = -1;
    /**
     * Toggle state of the experience image; it decides which of first_selectedUrl and
     * first_defaultUrl the next tap loads into ivExperience.
     */
    private boolean isExperienceSelected = false;
    private ArrayList<Device> deviceArrayList;
    private BaseAdapter baseAdapter;
    private String first_selectedUrl = "";
    private String bag_imgUrl = "";
    private String first_defaultUrl = "";
    /**
     * is_default of the chosen package. When it is 1, a short balance leads to the recharge-amount
     * sheet instead of direct payment, and the success text says recharged rather than ordered.
     */
    private int is_default = -1;
    private boolean isFirstOpen = true;
    /**
     * 0 or 1 from the server's has_free_package flag. It picks item heights, and whether item
     * backgrounds come from bundled drawables (0) or from package_default and package_selected
     * (1). It is also sent with each payment.
     */
    int has_free_package = 0;
    /**
     * Image values from the server, read only when has_free_package is 1; otherwise they keep
     * their previous value.
     */
    String package_default = "";
    String package_selected = "";
    /**
     * Total flow from getIccidInfo, kept for requestFlowInfo, which subtracts the surplus from it.
     */
    private Long totalFlow = 0L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package);
        ImmersionBar.with(this).transparentNavigationBar().init();

        // Order matters here. initView binds the views that initListener attaches to, and
        // initBottomDialog builds the sheet that requestPay and requestDialogInfo use later.
        initView();
        initListener();
        initBottomDialog();


    }

    /**
     * Sets the purchase fields to their empty defaults, binds views, builds the package and device
     * grid adapters, and starts the package, flow and device list requests. initWxMini runs first
     * so api and req exist before any consult tap.
     */
    private void initView() {
        initWxMini();
        // Route codes as used below: "1" launches the mini program, "2" pays from balance, and any
        // other value, "5" by default, goes to the URL-based route. pay_status stays -1 until
        // request() maps the server value.
        pay_type = "5";
        price = "";
        buy_id = "";
        buy_name = "";
        short_name = "";
        spec = "";
        validity = "";
        pay_status = -1;
        progressBar3 = findViewById(R.id.progressBar3);
        tvConsult = findViewById(R.id.tvConsult);
        llZfbPay = findViewById(R.id.llZfbPay);
        llWxPay = findViewById(R.id.llWxPay);
        ivWxPay = findViewById(R.id.ivWxPay);
        ivZfbPay = findViewById(R.id.ivZfbPay);
        ivConsult = findViewById(R.id.ivConsult);
        llChangePackage = findViewById(R.id.ll_change_package);
        llChangeDevice = findViewById(R.id.llChangeDevice);

        ivClose = findViewById(R.id.ivClose);
        tvDeviceNum = findViewById(R.id.tv_device_num);
        tvIccid = findViewById(R.id.tv_iccid);
        tvPackagePrice = findViewById(R.id.tv_package_price);
        tvPackageFlow = findViewById(R.id.tv_package_flow);
        tvPackageTerm = findViewById(R.id.tv_package_term);
        tvPriceBottom = findViewById(R.id.tvPriceBottom);
        tvPayBottom = findViewById(R.id.tvPayBottom);
        ivExperience = findViewById(R.id.ivExperience);
        tvPackageState = findViewById(R.id.tv_package_state);
        tvBalance = findViewById(R.id.tvBalance);
        tvUsed = findViewById(R.id.tvUsed);
        tvDays = findViewById(R.id.tvDays);
        tvState = findViewById(R.id.tvState);
        llPackageState = findViewById(R.id.llPackageState);
        ivBackground = findViewById(R.id.ivBackground);

        packageList = new ArrayList<PackageInfo>();
        adapter = new MyAdapter<PackageInfo>(packageList, R.layout.item_package_new) {
            @Override
            public void bindView(ViewHolder holder, PackageInfo obj) {
                // Tapping an item copies its values into the summary views and purchase fields. It
                // then redraws the grid so bindView restyles every item against the new clickID.
                holder.setOnClickListener(R.id.ll_package, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        is_default = obj.getIs_default();
                        Log.d("TAG", "onItemClick: 你点击了~~项");
                        tvPackagePrice.setText(String.format("%s ￥%s", obj.getShort_name(), obj.getPrice()));
                        tvPackageFlow.setText(obj.getSpec());
                        tvPackageTerm.setText(String.format("套餐有效期%s天", obj.getValidity_day()));
                        tvPriceBottom.setText(String.format("￥%s", obj.getPrice()));
                        clickID = obj.getId();
                        price = obj.getPrice();
                        buy_id = "" + obj.getId();
                        buy_name = obj.getShow_name();
                        short_name = obj.getShort_name();
                        spec = obj.getSpec();
                        validity = obj.getValidity_day() + "天";
                        adapter.notifyDataSetChanged();
                    }
                });

                // Free-package layouts use taller items: the image and the item container get 100
                // and 120 instead of 70 and 90.
                if (has_free_package == 0) {
                    holder.setHeight(R.id.imageView5, 70);
                    holder.setHeight(R.id.ll_package, 90);
                } else {
                    holder.setHeight(R.id.imageView5, 100);
                    holder.setHeight(R.id.ll_package, 120);
                }

                // isHot 0 hides the hot badge; any other value shows it.
                if (obj.getIsHot() == 0) {
                    holder.setVisibility(R.id.ivHot, View.GONE);
                } else {
                    holder.setVisibility(R.id.ivHot, View.VISIBLE);
                }
                // The selected item is restyled here. Whenever it is bound, this branch also
                // rewrites the summary and purchase fields, which is how the first package,
                // preselected by request() through clickID, fills them without a tap.
                if (obj.getId() == clickID) {

                    Log.d("TAG", "bindView: 11111111111111111111111111111111111          " + clickID);

                    holder.setTextColor(R.id.tv_price, Color.WHITE);
                    holder.setTextColor(R.id.tv_name, Color.WHITE);
                    holder.setTextColor(R.id.textView72, ContextCompat.getColor(getApplicationContext(), R.color.yellow_package_item));
                    holder.setTextColor(R.id.textView64, ContextCompat.getColor(getApplicationContext(), R.color.white_package_item));
                    if (has_free_package == 0) {
                        holder.setImageResource(R.id.imageView5, R.drawable.bg_package_item_selected);
                    } else {
                        // With a free package, the package_selected string is passed to the String
                        // overload of setImageResource instead of a drawable id.
                        holder.setImageResource(R.id.imageView5, package_selected);
                    }
                    is_default = obj.getIs_default();
                    Log.d("TAG", "onItemClick: 你点击了~~项");
                    tvPackagePrice.setText(String.format("%s ￥%s", obj.getShort_name(), obj.getPrice()));
                    tvPackageFlow.setText(obj.getSpec());
                    tvPackageTerm.setText(String.format("套餐有效期%s天", obj.getValidity_day()));
                    tvPriceBottom.setText(String.format("￥%s", obj.getPrice()));
                    clickID = obj.getId();
                    price = obj.getPrice();
                    buy_id = "" + obj.getId();
                    buy_name = obj.getShow_name();
                    short_name = obj.getShort_name();
                    spec = obj.getSpec();
                    validity = obj.getValidity_day() + "天";
                } else {
                    holder.setTextColor(R.id.tv_price, ContextCompat.getColor(getApplicationContext(), R.color.black_package_item));
                    holder.setTextColor(R.id.tv_name, ContextCompat.getColor(getApplicationContext(), R.color.black_package_item));
                    holder.setTextColor(R.id.textView72, ContextCompat.getColor(getApplicationContext(), R.color.gray_package_item));
                    holder.setTextColor(R.id.textView64, Color.RED);
                    if (has_free_package == 0) {
                        holder.setImageResource(R.id.imageView5, R.drawable.bg_package_item_normal);
                    } else {
                        holder.setImageResource(R.id.imageView5, package_default);
                    }
                }
                // The name and price texts are set after the colour branches, for selected and
                // unselected items alike.
                holder.setText(R.id.tv_name, obj.getShort_name());
                // Monthly estimate from the price and the validity in 30-day months. Example: price
                // "90" with validity_day 90 gives 90 / 3 = 30, shown as "约￥30/月"; a 3-day package
                // at "1" gives 1 / 0.1 = 10, shown as "约￥10/月".
                holder.setText(R.id.textView64, "约￥" + (int) (Double.parseDouble(obj.getPrice()) / (obj.getValidity_day() / 30.0)) + "/月");
                holder.setText(R.id.tv_price, "￥" + obj.getPrice());
            }
        };
        // The adapter is attached before request() starts, so the callback's notifyDataSetChanged
        // calls reach the grid.
        gvPackage = findViewById(R.id.gv_package);
        gvPackage.setAdapter(adapter);
        // request() and requestTotal_flow() run side by side; each updates its own views when its
        // reply arrives.
        request();
        requestTotal_flow();

        SharedPreferences user = getSharedPreferences("user", MODE_PRIVATE);
        boolean isAut = user.getBoolean("isAut", true);
        if (!isAut&&isFirstOpen) {

            isFirstOpen=false;
        }

        maskView = findViewById(R.id.maskView);
        gridViewDevice = findViewById(R.id.gridViewDevice);
        deviceArrayList = new ArrayList<>();
        // Device picker adapter, filled by requestIccidList. A tap on the card and a tap on its
        // selector icon do the same thing.
        baseAdapter = new MyAdapter<Device>(deviceArrayList, R.layout.item_device_home) {
            @Override
            public void bindView(MyAdapter.ViewHolder holder, Device obj) {
                // Stores the device's ICCID under both "currentIccid" and "iccid" and in both
                // UserInfo fields. Calls that read UserInfo.iccid (payment, recharge list) and
                // those reading UserInfo.CurrentIccid then target the same device.
                holder.setOnClickListener(R.id.clDevice, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharedPreferences user = getSharedPreferences("user", MODE_PRIVATE);
                        SharedPreferences.Editor edit = user.edit();
                        edit.putString("currentIccid", obj.getIccid());
                        edit.putString("iccid", obj.getIccid());
                        edit.apply();
                        UserInfo.CurrentIccid = obj.getIccid();
                        UserInfo.iccid = obj.getIccid();
                        // Redraws the picker so the highlight moves to the new current device,
                        // reloads that device's packages and flow, and closes the overlay.
                        notifyDataSetChanged();

                        request();
                        requestTotal_flow();
                        hideDialog();
                    }
                });
                holder.setOnClickListener(R.id.ivSelector, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharedPreferences user = getSharedPreferences("user", MODE_PRIVATE);
                        SharedPreferences.Editor edit = user.edit();
                        edit.putString("currentIccid", obj.getIccid());
                        edit.putString("iccid", obj.getIccid());
                        edit.apply();
                        UserInfo.CurrentIccid = obj.getIccid();
                        UserInfo.iccid = obj.getIccid();
                        notifyDataSetChanged();

                        request();
                        requestTotal_flow();
                        hideDialog();
                    }
                });
                // An item flagged isLast is drawn as a gray card with the scan entry, which closes
                // the overlay and opens AddDeviceActivity; its name, id and balance texts are not
                // set.
                if (obj.isLast()) {
                    holder.setBackground(R.id.clDevice, ContextCompat.getDrawable(getApplicationContext(), R.drawable.shape_device_dialog_gray));

                    holder.setVisibility(R.id.llScan, View.VISIBLE);

                    holder.setOnClickListener(R.id.llScan, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hideDialog();
                            startActivity(new Intent(getApplicationContext(), AddDeviceActivity.class));
                        }
                    });
                } else {

                    holder.setVisibility(R.id.llScan, View.GONE);

                    holder.setText(R.id.tvName, obj.getAlias_name());
                    holder.setText(R.id.tvId, "ID:" + obj.getIccid());
                    // changeSize gets two ranges of "￥" + balance with size 13: the currency sign
                    // and the last two characters, e.g. 0..1 and 4..6 for "￥12.50".
                    String s = "￥" + obj.getC_balance();
                    holder.setText(R.id.tvBalance, TextStyleUtil.changeSize(s, 0, 1, s.length() - 2, s.length(), 13));
                    // icstatus "00" gets the normal state icon; any other string gets the error
                    // icon.
                    if (obj.getIcstatus().equals("00")) {
                        holder.setImageResource(R.id.ivState, R.drawable.icon_state_normal);
                    } else {
                        holder.setImageResource(R.id.ivState, R.drawable.icon_state_error);
                    }
                    // The current device gets white texts and the selected background. In both
                    // branches, ispick 2 reads as real-name verified and buy_id 0 as no package
                    // opened; only the colours differ.
                    if (obj.getIccid().equals(UserInfo.CurrentIccid)) {
                        holder.setTextColor(R.id.tvBalance, ContextCompat.getColor(getApplicationContext(), R.color.white));
                        holder.setTextColor(R.id.tvName, ContextCompat.getColor(getApplicationContext(), R.color.white));
                        holder.setTextColor(R.id.tvId, ContextCompat.getColor(getApplicationContext(), R.color.gray));
                        holder.setBackground(R.id.clDevice, ContextCompat.getDrawable(getApplicationContext(), R.drawable.bg_device_dialog_selected));
                        holder.setImageResource(R.id.ivSelector, R.drawable.icon_device_dialog_selected);
                        if (obj.getIspick() == 2) {
                            holder.setText(R.id.tvAuth, "已实名");
                            holder.setTextColor(R.id.tvAuth, ContextCompat.getColor(getApplicationContext(), R.color.gray));
                        } else {
                            holder.setText(R.id.tvAuth, "未实名");
                            holder.setTextColor(R.id.tvAuth, ContextCompat.getColor(getApplicationContext(), R.color.yellow_ff));
                        }
                        if (obj.getBuy_id() == 0) {
                            holder.setText(R.id.tvPackage, "套餐未开通");
                            holder.setTextColor(R.id.tvPackage, ContextCompat.getColor(getApplicationContext(), R.color.yellow_ff));
                        } else {
                            holder.setText(R.id.tvPackage, "套餐已开通");
                            holder.setTextColor(R.id.tvPackage, ContextCompat.getColor(getApplicationContext(), R.color.gray));
                        }
                    } else {
                        holder.setTextColor(R.id.tvBalance, ContextCompat.getColor(getApplicationContext(), R.color.black_overlay));
                        holder.setTextColor(R.id.tvName, ContextCompat.getColor(getApplicationContext(), R.color.black));
                        holder.setTextColor(R.id.tvId, ContextCompat.getColor(getApplicationContext(), R.color.black_overlay));
                        holder.setBackground(R.id.clDevice, ContextCompat.getDrawable(getApplicationContext(), R.drawable.bg_device_dialog_normal));
                        holder.setImageResource(R.id.ivSelector, R.drawable.icon_radio_button_normal);
                        if (obj.getIspick() == 2) {
                            holder.setText(R.id.tvAuth, "已实名");
                            holder.setTextColor(R.id.tvAuth, ContextCompat.getColor(getApplicationContext(), R.color.black_overlay));
                        } else {
                            holder.setText(R.id.tvAuth, "未实名");
                            holder.setTextColor(R.id.tvAuth, ContextCompat.getColor(getApplicationContext(), R.color.text_red));
                        }
                        if (obj.getBuy_id() == 0) {
                            holder.setText(R.id.tvPackage, "套餐未开通");
                            holder.setTextColor(R.id.tvPackage, ContextCompat.getColor(getApplicationContext(), R.color.text_red));
                        } else {
                            holder.setText(R.id.tvPackage, "套餐已开通");
                            holder.setTextColor(R.id.tvPackage, ContextCompat.getColor(getApplicationContext(), R.color.black_overlay));
                        }
                    }
                }
            }
        };
        gridViewDevice.setAdapter(baseAdapter);
        // Loaded once here. requestIccidList appends without clearing, and device switching does
        // not call it again.
        requestIccidList();
    }

    private void initListener() {
        llChangeDevice.setOnClickListener(this);
        tvPayBottom.setOnClickListener(this);
        ivExperience.setOnClickListener(this);
        ivConsult.setOnClickListener(this);
        ivWxPay.setOnClickListener(this);
        ivZfbPay.setOnClickListener(this);
        llZfbPay.setOnClickListener(this);
        llWxPay.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        maskView.setOnClickListener(this);
        tvConsult.setOnClickListener(this);
    }

    /**
     * Loads packages and account state for UserInfo.CurrentIccid. Replies other than HTTP 200 with
     * JSON code 1, and network failures, leave the screen unchanged. A parse error stops part way,
     * so views set before the failing key keep their new values.
     */
    private void request() {
        Call<ResponseBody> packageList1 = RetrofitFactory.getApi().getPackageList(UserInfo.CurrentIccid, "1");
        packageList1.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response.code() == 200) {
                    if (response.body() != null) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response.body().string());
                            if (jsonObject.getInt("code") == 1) {
                                JSONObject info = jsonObject.getJSONObject("info");
                                // Cleared before the loop so an earlier device's experience
                                // package no longer counts; experiencePackageInfo itself is only
                                // replaced here, never cleared.
                                hasExperience = false;
                                if (info.getInt("has_free_package") == 0) {

                                    has_free_package = 0;
                                } else {
                                    has_free_package = 1;
                                    package_default = info.getString("package_default");
                                    package_selected = info.getString("package_selected");
                                }

                                // Maps the server pay_status to the local code sent in payments. 0
                                // gives 1 and hides the balance panel. 1 gives 2, shows balance,
                                // state and remaining days, and makes the pay button show the
                                // stacking reminder first. Other values keep the previous
                                // pay_status.
                                if (info.getInt("pay_status") == 0) {
                                    llPackageState.setVisibility(View.GONE);
                                    pay_status = 1;
                                } else if (info.getInt("pay_status") == 1) {
                                    pay_status = 2;
                                    llPackageState.setVisibility(View.VISIBLE);
                                    // Example: c_balance "12.5" gives "12.5元", with only the final
                                    // "元" resized; exp_days 30 gives "30天", with "天" resized.
                                    String balance = String.format("%s元", info.getString("c_balance"));
                                    tvBalance.setText(TextStyleUtil.changeSize(balance, balance.length() - 1, balance.length(), 14));
                                    tvState.setText(info.getString("iccid_status"));
                                    String day = String.format("%d天", info.getInt("exp_days"));
                                    tvDays.setText(TextStyleUtil.changeSize(day, day.length() - 1, day.length(), 14));
                                }
                                tvIccid.setText(info.getString("alias_name"));
                                tvPackageState.setText(info.getString("cur_buy_name"));
                                tvDeviceNum.setText("" + info.getInt("devices"));
                                // bag_img is loaded through the application context, so the Glide
                                // load is not tied to this activity's lifecycle.
                                bag_imgUrl = info.getString("bag_img");
                                Glide.with(MyApplication.getInstance()).load(bag_imgUrl).into(ivBackground);
                                JSONArray list = jsonObject.getJSONArray("list");

                                packageList.clear();
                                // The purchase fields are emptied with the old list, so an empty
                                // list leaves nothing to pay for, and the grid is redrawn.
                                price = "";
                                buy_id = "";
                                adapter.notifyDataSetChanged();
                                // Preselects the first package, or none on an empty list.
                                clickID = list.length() > 0 ? list.getJSONObject(0).getInt("id") : -1;
                                // Each entry maps to a PackageInfo, with spec taken from con_unit.
                                // When several entries have is_first 1, the last one becomes
                                // experiencePackageInfo.
                                for (int i = 0; i < list.length(); i++) {
                                    PackageInfo packageInfo = new PackageInfo();
                                    JSONObject jsonObject1 = list.getJSONObject(i);
                                    packageInfo.setId(jsonObject1.getInt("id"));
                                    packageInfo.setShow_name(jsonObject1.getString("show_name"));
                                    packageInfo.setSpec(jsonObject1.getString("con_unit"));
                                    packageInfo.setShort_name(jsonObject1.getString("short_name"));
                                    packageInfo.setPrice(jsonObject1.getString("price"));
                                    packageInfo.setValidity_day(jsonObject1.getInt("validity_day"));
                                    packageInfo.setIs_default(jsonObject1.getInt("is_default"));
                                    packageInfo.setCate(jsonObject1.getInt("cate"));
                                    packageInfo.setIs_first(jsonObject1.getInt("is_first"));
                                    packageInfo.setIsHot(jsonObject1.getInt("is_hot"));
                                    packageList.add(packageInfo);
                                    if (packageInfo.getIs_first() == 1) {
                                        hasExperience = true;
                                        experiencePackageInfo = packageInfo;
                                    }
                                    adapter.notifyDataSetChanged();
                                }

                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();


                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });

    }


    /**
     * Shows the dialog_auth_time layout with one OK button that dismisses it. The window size is
     * set after show(): width is screen width minus 100 px, height half the screen height, so
     * 1080x2340 gives 980x1170.
     */
    private void showTimeDialog() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_auth_time, null, false);
        Button btn = inflate.findViewById(R.id.btnOk);
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.NoBackGroundDialog).create();
        dialog.setView(inflate, 0, 0, 0, 0);
        dialog.show();
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = defaultDisplay.getWidth() - 100;
        attributes.height = defaultDisplay.getHeight() / 2;
        //设置dialog大小
        dialog.getWindow().setAttributes(attributes);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 购买提醒弹窗
     */
    private void showPurchaseDialog() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_purchase_reminder, null, false);
        TextView tv_content = inflate.findViewById(R.id.tv_content_purchase_dialog);
        // The reminder says the new package's flow stacks on the current one and embeds validity,
        // e.g. "30天". Confirming continues to requestBalance; cancelling only closes the dialog.
        tv_content.setText("本次购买套餐流量将进行叠加，优先使用之前套餐流量，之前套餐有效期不变，本次套餐有效期止" + validity + "后");
        TextView tv_cancel = inflate.findViewById(R.id.tv_cancel);
        TextView tv_confirm = inflate.findViewById(R.id.tv_confirm);
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.NoBackGroundDialog).create();
        dialog.setView(inflate, 0, 0, 0, 0);
        dialog.show();
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                requestBalance();

            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The pay button needs checkData() to pass. Only a device with an active package
            // (pay_status 2) sees the reminder dialog before requestBalance.
            case R.id.tvPayBottom:
                if (checkData()) {
                    Log.d("TAG", "onClick: pay_status" + pay_status);
                    if (pay_status == 2) {
                        showPurchaseDialog();
                    } else {
                        requestBalance();
                    }
                } else {
                    Toast.makeText(this, "请选择您想要购买的套餐", Toast.LENGTH_SHORT).show();
                }
                break;
            // Both consult views open the service page of the mini program prepared in initWxMini.
            case R.id.ivConsult:
            case R.id.tvConsult:
                jumpWxMini();
                break;
            case R.id.ivClose:
                finish();
                break;
            // wxOrZfb keeps the chosen external method apart from pay_type, because requestBalance
            // may overwrite pay_type with "2". When the balance is short, it copies wxOrZfb back
            // into pay_type.
            case R.id.ivWxPay:
            case R.id.llWxPay:
                ivWxPay.setImageResource(R.drawable.icon_checkbox_selected_red);
                ivZfbPay.setImageResource(R.drawable.icon_checkbox_normal_red);
                wxOrZfb = "1";
                pay_type = "1";
                break;
            case R.id.ivZfbPay:
            case R.id.llZfbPay:
                ivZfbPay.setImageResource(R.drawable.icon_checkbox_selected_red);
                ivWxPay.setImageResource(R.drawable.icon_checkbox_normal_red);
                wxOrZfb = "5";
                pay_type = "5";
                break;
            // Setting clickID to -1 unhighlights every grid item, on select and deselect alike.
            // Selecting fills the summary and purchase fields from experiencePackageInfo.
            // Deselecting only swaps the image, so those fields keep the experience package's
            // values.
            case R.id.ivExperience:
                clickID = -1;
                if (isExperienceSelected) {
                    Glide.with(this).load(first_defaultUrl).into(ivExperience);
                    isExperienceSelected = false;
                } else {
                    Glide.with(this).load(first_selectedUrl).into(ivExperience);
                    isExperienceSelected = true;
                    tvPackagePrice.setText(String.format("%s ￥%s", experiencePackageInfo.getShort_name(), experiencePackageInfo.getPrice()));
                    tvPackageFlow.setText(experiencePackageInfo.getSpec());
                    tvPackageTerm.setText(String.format("套餐有效期%s天", experiencePackageInfo.getValidity_day()));
                    tvPriceBottom.setText(String.format("￥%s", experiencePackageInfo.getPrice()));
                    price = experiencePackageInfo.getPrice();
                    buy_id = "" + experiencePackageInfo.getId();
                    buy_name = experiencePackageInfo.getShow_name();
                    short_name = experiencePackageInfo.getShort_name();
                    spec = experiencePackageInfo.getSpec();
                    validity = experiencePackageInfo.getValidity_day() + "天";
                }
                adapter.notifyDataSetChanged();
                break;
            // Opening the device overlay needs a logged-in phone and a current ICCID. The picker
            // slides in over the mask and the status bar switches to dark font.
            case R.id.llChangeDevice:
                if (UserInfo.phone.isEmpty()) {
                    Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                } else if (UserInfo.CurrentIccid.isEmpty()) {
                    Toast.makeText(this, "您还没有绑定设备", Toast.LENGTH_SHORT).show();
                } else {

                    gridViewDevice.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_enter_top));
                    gridViewDevice.setVisibility(View.VISIBLE);
                    maskView.setVisibility(View.VISIBLE);
                    ImmersionBar.with(this)
                            .statusBarDarkFont(true)
                            .init();
                }
                break;
            // The mask serves two overlays. While the payment spinner shows, a tap hides only the
            // spinner and mask; otherwise it closes the device picker the same way hideDialog
            // does.
            case R.id.maskView:
                if (progressBar3.getVisibility() == View.VISIBLE) {
                    progressBar3.setVisibility(View.GONE);
                    maskView.setVisibility(View.GONE);
                } else {
                    gridViewDevice.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_top));
                    gridViewDevice.setVisibility(View.GONE);
                    maskView.setVisibility(View.GONE);
                    ImmersionBar.with(this)
                            .statusBarDarkFont(false)
                            .init();
                }
                break;
        }
    }

    /**
     * True only when price, buy_id, buy_name, spec and validity are all non-empty; short_name is
     * not checked. These fields start empty and request() empties price and buy_id, so paying
     * needs a selected or preselected package.
     */
    private boolean checkData() {
        return !(price.isEmpty() || buy_id.isEmpty() || buy_name.isEmpty() || spec.isEmpty() || validity.isEmpty());
    }

    /**
     * Entered from requestBalance or the recharge sheet's button. Shows the spinner over the mask,
     * closes the sheet, stores the success text in UserInfo.payDetail, then branches on pay_type.
     */
    private void requestPay() {
        maskView.setVisibility(View.VISIBLE);
        progressBar3.setVisibility(View.VISIBLE);
        if (bottomSheetDialog.isShowing()) {
            bottomSheetDialog.dismiss();
        }
        // Example: with price "30", is_default 1 and a non-balance route, the text is
        // "恭喜您已成功充值30元". Otherwise it is "恭喜您已成功订购30元" followed by short_name.
        if ((is_default == 1) && !pay_type.equals("2")) {
            UserInfo.payDetail = "恭喜您已成功充值" + price + "元";
        } else {
            UserInfo.payDetail = "恭喜您已成功订购" + price + "元" + short_name;
        }


        // Route "1" sends the order as Gson JSON, Base64-encoded, in the mealInfo parameter of the
        // pay page path, and the mini program takes over. No reply is awaited, so the spinner is
        // hidden right after the launch request.
        if (pay_type.equals("1")) {
            WxPayInfo wxPayInfo = new WxPayInfo();

            // type carries the local pay_status code: 1 or 2, or -1 if request() never mapped one.
            wxPayInfo.setType(pay_status);
            wxPayInfo.setPrice(price);
            wxPayInfo.setPay_type(1);
            wxPayInfo.setPlatform(3);
            wxPayInfo.setPhone(UserInfo.phone);
            wxPayInfo.setIccid(UserInfo.CurrentIccid);
            wxPayInfo.setBuy_id(buy_id);
            wxPayInfo.setBuy_name(buy_name);
            wxPayInfo.setSpec(spec);
            wxPayInfo.setValidity(validity);
            wxPayInfo.setIs_first(UserInfo.isAuth);
            wxPayInfo.setHas_free_package(has_free_package);

            String s = Base64.encodeToString(new Gson().toJson(wxPayInfo).getBytes(), Base64.DEFAULT);
            Log.d("TAG", "requestRecharge: " + s);
            wxPay("pages/pay/index?mealInfo=" + s);
            maskView.setVisibility(View.GONE);
            progressBar3.setVisibility(View.GONE);


        } else if (pay_type.equals("2")) {
            Log.d("TAG", "requestPay: 余额支付");
            // Balance route. JSON code 2 opens PayResultActivity with payStatus true, and any
            // other code opens it with false. The spinner is hidden on every reply and on failure.
            RetrofitFactory.getApi().newPayment(price, UserInfo.phone, UserInfo.iccid, pay_status + "", buy_id, "", "3", pay_type,has_free_package).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(response.body().string());
                                Log.d("TAG", "onResponse: 123" + jsonObject);
                                Intent intent = new Intent(PackageActivity.this, PayResultActivity.class);
                                if (jsonObject.getInt("code") == 2) {
                                    intent.putExtra("payStatus", true);
                                } else {
                                    intent.putExtra("payStatus", false);
                                }
                                startActivity(intent);

                            } catch (JSONException | IOException e) {
                                e.printStackTrace();
                            }
                        }

                    } else {
                        Log.d("TAG", "onResponse: else");
                    }
                    maskView.setVisibility(View.GONE);
                    progressBar3.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.d("TAG", "onResponse: failure");
                    maskView.setVisibility(View.GONE);
                    progressBar3.setVisibility(View.GONE);
                }
            });

        } else {
            Log.d("TAG", "requestPay: 支付宝支付");
            // URL route. On code 1, the info string is opened as a URL in AuthenticationActivity
            // with request code 111. Other codes only hide the spinner.
            RetrofitFactory.getApi().newPayment(price, UserInfo.phone, UserInfo.iccid, pay_status + "", buy_id, "", "3", pay_type,has_free_package).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(response.body().string());
                                if (jsonObject.getInt("code") == 1) {

                                    String url = jsonObject.getString("info");
                                    Bundle x = new Bundle();
                                    x.putString("URL", url);
                                    x.putString("title", "支付宝支付");
                                    Intent intent = new Intent(PackageActivity.this, AuthenticationActivity.class);
                                    intent.putExtras(x);
                                    startActivityForResult(intent, 111, x);
                                }

                            } catch (JSONException | IOException e) {
                                e.printStackTrace();
                            }
                        }

                    } else {
                        Log.d("TAG", "onResponse: else");
                    }
                    maskView.setVisibility(View.GONE);
                    progressBar3.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.d("TAG", "onResponse: failure");
                    maskView.setVisibility(View.GONE);
                    progressBar3.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 111 is the payment page from the URL route. An OK result also closes this
        // screen; any other result leaves it open.
        if (requestCode == 111 && resultCode == RESULT_OK) {
            finish();
        }

    }

    /**
     * Prepared by initWxMini for the consult pages. wxPay builds its own local pair instead, so
     * these two keep pointing at pages/service/index.
     */
    IWXAPI api;
    WXLaunchMiniProgram.Req req;

    /**
     * Purchase fields shared by the package grid, experience image, recharge sheet and payment
     * calls. initView sets them to "" and -1 before any request starts.
     */
    private String buy_id;
    private String buy_name;
    private int pay_status;
    /**
     * Route code read by requestPay: "1", "2" or any other value; see initView.
     */
    private String pay_type;
    private String price;
    /**
     * The external method the user last chose, "1" or "5"; it starts at "5".
     */
    private String wxOrZfb = "5";
    private String short_name;
    private String spec;
    private String validity;

    /**
     * Launches the release build of the mini program at the given path, using a new API instance
     * and request for each call.
     */
    private void wxPay(String path) {
        String appId = "YOUR_WECHAT_APP_ID";
        IWXAPI api = WXAPIFactory.createWXAPI(this, appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
        req.path = path;          //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);

    }

    private void jumpWxMini() {
        api.sendReq(req);
    }

    /**
     * Called at the start of initView so jumpWxMini finds api and req ready.
     */
    private void initWxMini() {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
        req.path = "pages/service/index";                  ////拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
    }

    /**
     * Built once in onCreate, so tvPhone shows UserInfo.phone as it was at that moment. The
     * recharge button goes to requestPay with whatever price the radio buttons last set.
     */
    private void initBottomDialog() {
        bottomSheetDialog = new BottomSheetDialog(this, R.style.NoBackGroundDialog);
        View view = getLayoutInflater().inflate(R.layout.dialog_recharge, null);
        bottomSheetDialog.setContentView(view);
        radioGroup = view.findViewById(R.id.radioGroup);
        TextView tvPhone = view.findViewById(R.id.tvPhone);
        tvPhone.setText(UserInfo.phone);
        tvPriceDialog = view.findViewById(R.id.tvPriceDialog);
        view.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomSheetDialog.isShowing()) {
                    bottomSheetDialog.dismiss();
                }
            }
        });
        view.findViewById(R.id.btnRecharge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPay();
            }
        });
    }

    /**
     * Called when the balance is short and is_default is 1. Sends UserInfo.iccid and the current
     * price, shows the returned balance, rebuilds the amount radio buttons, then shows the sheet.
     */
    private void requestDialogInfo() {
        Call<ResponseBody> rechargeList = RetrofitFactory.getApi().getRechargeList(UserInfo.iccid, price);
        rechargeList.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response.code() == 200) {
                    if (response.body() != null) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response.body().string());
                            if (jsonObject.getInt("code") == 1) {
                                JSONObject info = jsonObject.getJSONObject("info");
                                tvPriceDialog.setText(info.getString("c_balance") + "元");
                                JSONArray list = jsonObject.getJSONArray("list");
                                // Clearing first keeps repeated openings from stacking duplicate
                                // buttons.
                                radioGroup.removeAllViews();

                                for (int i = 0; i < list.length(); i++) {
                                    final JSONObject finalJsonObject = list.getJSONObject(i);
                                    final RadioButton radioButton = new RadioButton(PackageActivity.this);
                                    radioButton.setText(finalJsonObject.getInt("money") + "元");
                                    // The tag holds the option id; the click handler below reads
                                    // only the text.
                                    radioButton.setTag(finalJsonObject.getInt("id"));
                                    radioButton.setBackgroundResource(R.drawable.selector_checkbox);
                                    radioButton.setButtonDrawable(null);
                                    radioButton.setGravity(Gravity.CENTER);
                                    radioButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            // Strips the trailing "元" from the label, so "50元"
                                            // becomes price "50", replacing the package price that
                                            // requestPay sends. Without a tap, price stays as it
                                            // was.
                                            String price = radioButton.getText().toString().trim();
                                            PackageActivity.this.price = price.substring(0, price.length() - 1);
                                        }
                                    });
                                    // Sizes are raw pixels: 400x180 buttons with 20 px margins on
                                    // each side.
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(400, 180);
                                    params.setMargins(20, 20, 20, 20);
                                    radioButton.setTextColor(getColorStateList(R.color.selector_text_color));
                                    radioGroup.addView(radioButton, params);
                                }
                                // The reply can arrive after the activity has begun finishing; the
                                // sheet is shown only while it has not.
                                if (!isFinishing()) {
                                    bottomSheetDialog.show();
                                }
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();


                        }

                    }

                } else {
                    Log.d("TAG", "onResponse: else");

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("TAG", "onResponse: failure");

            }
        });
    }

    /**
     * Asks the server whether the balance covers price for this ICCID, pay_status and buy_id. Code
     * 1 pays from balance at once. Otherwise the chosen external method is restored, and either
     * the recharge sheet (is_default 1) or direct payment follows. Non-200 replies, failures and
     * parse errors end the chain with only a log line.
     */
    private void requestBalance() {
        Call<ResponseBody> responseBodyCall = RetrofitFactory.getApi().checkBalance(price, UserInfo.phone, UserInfo.CurrentIccid, pay_status, buy_id);
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response.code() == 200) {
                    if (response.body() != null) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response.body().string());
                            if (jsonObject.getInt("code") == 1) {
                                pay_type = "2";
                                requestPay();
                                Log.d("TAG", "onResponse: 余额充足");
                            } else {
                                pay_type = wxOrZfb;
                                if (is_default == 1) {
                                    requestDialogInfo();
                                } else {
                                    requestPay();
                                }
                                Log.d("TAG", "onResponse: 余额不足");
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();


                        }

                    }

                } else {
                    Log.d("TAG", "onResponse: else");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("TAG", "onResponse: failure");
            }
        });
    }

    /**
     * Fetches total_flow for the current ICCID and only then starts requestFlowInfo, so the used
     * amount is computed against a fresh total. Any code other than 0 counts as success here,
     * unlike the code 1 checks elsewhere.
     */
    private void requestTotal_flow() {
        Call<ResponseBody> responseBodyCall = RetrofitFactory.getApi().getIccidInfo(UserInfo.CurrentIccid);
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response.code() == 200) {
                    try {
                        if (response.body() != null) {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            if (jsonObject.getInt("code")!=0){
                                JSONObject info = jsonObject.getJSONObject("info");
                                totalFlow = info.getLong("total_flow");
                                requestFlowInfo();
                            }

                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();

                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    private void requestFlowInfo() {
        // The used view shows a small placeholder while querying and switches to size 20 on a code
        // 1 reply; on any other outcome the placeholder stays.
        tvUsed.setText("查询中...");
        tvUsed.setTextSize(12);
        Call<ResponseBody> flowInfo = RetrofitFactory.getApi().getFlowInfo(UserInfo.CurrentIccid);
        flowInfo.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    if (response.body() != null) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response.body().string());
                            if (jsonObject.getInt("code") == 1) {
                                tvUsed.setTextSize(20);
                                JSONObject info = jsonObject.getJSONObject("info");
                                // Used is (total - surplus) / 1024 in long division, with "GB"
                                // appended and resized. Total 5120 and surplus 2048 give 3072 /
                                // 1024 = 3, shown as "3GB"; a used amount of 1500 gives 1, because
                                // the remainder is dropped.
                                String s = String.format("%sGB", (totalFlow - info.getLong("surplus_flow")) / 1024);
                                tvUsed.setText(TextStyleUtil.changeSize(s, s.length() - 2, s.length(), 10));
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            Log.d("TAG", "catch: " + e);

                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    private void requestIccidList() {
        Call<ResponseBody> bindNumberList = RetrofitFactory.getApi().getIccidList(UserInfo.phone);
        bindNumberList.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    if (response.body() != null) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response.body().string());
                            if (jsonObject.getInt("code") == 1) {
                                JSONArray list = jsonObject.getJSONArray("list");
                                // Each device entry copies iccid, ispick, c_balance, pay_status,
                                // icstatus, alias_name and buy_id. The grid is refreshed once
                                // after the loop.
                                for (int i = 0; i < list.length(); i++) {
                                    Device device = new Device();
                                    JSONObject jsonObject1 = list.getJSONObject(i);
                                    device.setIccid(jsonObject1.getString("iccid"));
                                    device.setIspick(jsonObject1.getInt("ispick"));
                                    device.setC_balance(jsonObject1.getString("c_balance"));
                                    device.setPay_Status(jsonObject1.getInt("pay_status"));
                                    device.setIcstatus(jsonObject1.getString("icstatus"));
                                    device.setAlias_name(jsonObject1.getString("alias_name"));
                                    device.setBuy_id(jsonObject1.getInt("buy_id"));
                                    deviceArrayList.add(device);
                                }
                                baseAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();

                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Closes the device picker with the slide-out animation, hides the mask and turns the dark
     * status bar font off. Device taps call it after switching the ICCID.
     */
    public void hideDialog() {
        gridViewDevice.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_top));
        gridViewDevice.setVisibility(View.GONE);
        maskView.setVisibility(View.GONE);
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();
    }
}
