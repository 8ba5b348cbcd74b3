/*
 * Shows the home screen for the device whose ICCID is saved as currentIccid in the "user"
 * preferences. For that device it shows the alias, balance, days left, package, real-name and
 * expiry banners, and a flow gauge. Each onResume, or the delayed call from setUserVisibleHint,
 * first repaints cached flow texts from the "Device" preferences. Then request() fetches the ICCID
 * info; its reply sets totalFlow and only then starts requestFlowInfo, whose reply is cached
 * again. A slide-down grid lists the account's devices with a trailing add-device entry, and
 * picking one rewrites currentIccid and reruns onResume. With no ICCID, the add-device layout
 * checks scanned or typed IDs through getWifiState, and an ad fetched in onCreate is shown in a
 * dialog.
 */
package com.garlenix.wifi.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.loader.ResourceStreamLoader;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.garlenix.wifi.AddDeviceActivity;
import com.garlenix.wifi.AuthenticationActivity;
import com.garlenix.wifi.BindPhoneActivity;
import com.garlenix.wifi.ChangePackageActivity;
import com.garlenix.wifi.LoginActivity;
import com.garlenix.wifi.MainActivity;
import com.garlenix.wifi.MyApplication;
import com.garlenix.wifi.R;
import com.garlenix.wifi.RechargeActivity;
import com.garlenix.wifi.adapter.MyAdapter;
import com.garlenix.wifi.bean.Device;
import com.garlenix.wifi.dialog.DKBaseDialogFragment;
import com.garlenix.wifi.dialog.DKDialogFragment;
import com.garlenix.wifi.dialog.DKDialogUtil;
import com.garlenix.wifi.dialog.DKDialogViewConvertListener;
import com.garlenix.wifi.dialog.DKDialogViewHolder;
import com.garlenix.wifi.network.RetrofitFactory;
import com.garlenix.wifi.util.TextStyleUtil;
import com.garlenix.wifi.util.UserInfo;
import com.garlenix.wifi.view.SemicircleProgressBar;
import com.yzq.zxinglibrary.android.CaptureActivity;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment implements View.OnClickListener {
    private TextView tvRecharge, tvUsedFlowPercent, textView10, textView12, tvDeviceStateTop, tvDeviceStateTopNoRealName, tvBuyPackage, tvDaysRemaining, tvUsedFlow, tv_text1, tvPackagePrice;
    /**
     * Remaining flow from the last flow-info reply, read with getLong; it is only used for the
     * percent, and starts at 0.
     */
    private Long surplusFlow = 0L;
    /**
     * Package total from the ICCID info reply; it stays 0 until the first such reply, and
     * requestFlowInfo is only started after it has been set.
     */
    private Long totalFlow = 0L;
    private LinearLayout llBalanceRecharge, llPackageChange, llDeviceChange, llNoPackageDialog;
    private LinearLayout btnRefreshDate, llPackageHandling, llDeviceAdd;
    private TextView tvDeviceId;
    private LinearLayout llBuyTaocan, llShareFriend;
    private ImageView ivEditName, ivToAuth, imageView6, ivTriangle;
    private ImageView ivTriangle1;
    private BottomSheetDialog bottomSheetDialog;
    private EditText etName;
    /**
     * Cleared by setUserVisibleHint and set by every onResume call; the 200 ms check there reads
     * it so that a resume in between suppresses the extra refresh.
     */
    private boolean hasResume;
    private View rootView, maskView;
    private ImageView ivRefresh;
    private ConstraintLayout clAddDevice, clHasDevice;
    private ImageView ivDeviceList, ivScan;
    private Button btnAdd;
    private GridView gridViewDevice;
    private ConstraintLayout clAddDeviceManual;
    /**
     * Backing list of the grid adapter built in initView; requestIccidList refills this same
     * instance in place and keeps an isLast() sentinel at its end.
     */
    private ArrayList<Device> deviceArrayList;
    private BaseAdapter adapter;
    /**
     * The application context from MyApplication, not the hosting activity; toasts, preferences,
     * colors and intent targets are all built from it.
     */
    private Context context;
    private View maskView2;
    private ProgressBar progressBar2;
    /**
     * Registered in initView for the QR scanner; its callback hides the scan mask and hands the
     * decoded text to requestState(String).
     */
    private ActivityResultLauncher<Intent> resultLauncher;
    private ProgressBar progressBar;
    private EditText etDeviceNum;
    private LinearLayout llPackageExpire, llYaoQingYouLi;
    private TextView tvAccountBalance, tvDeviceState, tvManual;
    /**
     * currentIccid is re-read from preferences on every onResume and keys request(),
     * requestState() and the flow call; realUrl is reset in initView and filled by the ICCID info
     * reply.
     */
    private String currentIccid, realUrl, phone;
    private SemicircleProgressBar progress_bar;

    private ImageView llzaixiankefu, llzhaokefu;

    /**
     * Filled from the getWifiState reply in requestState().
     */
    private String newIccid;
    private String jumpTile = "";

    private TextView tvResidualFlow;
    private RotateAnimation rotateAnimation;
    private TextView btnScan;

    /**
     * adUrl, jumpUrl and jumpTile are filled together by loadAd from the last entry of its data
     * array; showAd, loadAdImage and wangyettiaozhuan read them afterwards.
     */
    private String adUrl = "";
    private String jumpUrl = "";

    /**
     * Taken from a separate inflation of ad_layout in onCreateView; loadAdImage puts the
     * downloaded bitmap on this view.
     */
    private ImageView adImageView;

    /**
     * Creates the fragment with an empty arguments bundle; nothing in this class reads its
     * arguments.
     */
    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view exists; loadAd returns at once when UserInfo.phone is empty, so no
        // ad is asked for without a phone number.
        loadAd();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume is also called directly by the grid clicks and the visibility hint, so
        // everything below must tolerate repeated calls.
        hasResume = true;
        SharedPreferences sharedPreferences = requireContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        // Reading the key each time lets a selection saved by the device grid take effect; an
        // unset key gives an empty string and with it the add-device layout.
        currentIccid = sharedPreferences.getString("currentIccid", "");
        // The cached name from UserInfo is shown at once; the ICCID info reply replaces it with
        // the server's alias_name.
        tvDeviceId.setText(UserInfo.name);
        // Paints the last saved flow texts so the card is filled while the network calls are still
        // running.
        setCacheData();
        // request() asks for the flow info once its reply has set totalFlow. The device list needs
        // a selected ICCID; request() is still called without one so that changeUI can switch to
        // the add-device layout.
        request();
        // The list itself is keyed by UserInfo.phone, but it is only fetched when a device is
        // selected; with no ICCID the grid keeps its earlier rows.
        if (!currentIccid.isEmpty()) {
            requestIccidList();
        }
        if(sharedPreferences.getInt("is_sl", 0)==1){
            getParentFragmentManager();
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // hasResume is cleared first. If the page becomes visible after its views exist
        // (tvDeviceId not null), a Handler on the current thread's looper calls onResume after 200
        // ms, unless some onResume call has set hasResume in the meantime.
        super.setUserVisibleHint(isVisibleToUser);
        hasResume = false;
        if (isVisibleToUser && tvDeviceId != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!hasResume) {
                        onResume();
                    }
                }
            }, 200);
        }
    }

    @SuppressLint("SetTextI18n")
    private void requestFlowInfo() {
        ivRefresh.startAnimation(rotateAnimation);
        RetrofitFactory.getApi().getFlowInfo(currentIccid).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    if (response.body() != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            int code = jsonObject.getInt("code");
                            if (code == 1) {
                                JSONObject info = jsonObject.getJSONObject("info");
                                // surplus_flow is read as a string and parsed by BigDecimal so a
                                // fractional value is accepted; longValue drops the fraction, and
                                // the division by 1024 gives whole GB, e.g. 5632 becomes "5GB".
                                long surplus = new BigDecimal(info.getString("surplus_flow")).longValue();
                                String residualFlow = (int)(surplus/1024)+"GB";
                                // The range passed to TextStyleUtil.changeSize covers the last two
                                // characters, the "GB" suffix, with size 15.
                                tvResidualFlow.setText(TextStyleUtil.changeSize(residualFlow, residualFlow.length() - 2, residualFlow.length(), 15));

                                String usedFlow = String.format("%s%s", info.getString("used"), info.getString("used_unit"));
                                // Used flow is computed locally as totalFlow minus remaining, then
                                // divided by 1024 with long division, so the fraction is dropped.
                                // totalFlow comes from the getIccidInfo reply that sent this
                                // request. For example, 10240 - 5632 = 4608,
                                // and 4608 / 1024 = 4, which shows as "4GB".
                                String usedF = String.format("%sGB", (totalFlow-surplus)/1024);
                                tvUsedFlow.setText(TextStyleUtil.changeSize(usedF, usedF.length() - 2, usedF.length(), 10));
                                tvDeviceState.setText(info.getString("iccid_status"));

                                // The same field is read again with getLong for the percent; the
                                // GB texts above use the BigDecimal value.
                                surplusFlow = info.getLong("surplus_flow");
                                float percent = 0;
                                String percentText = "--";
                                // Both values must be non-negative before the gauge is touched.
                                // For example, total 10240 and surplus 5632 give 55, shown as
                                // "55.00%", and the gauge is set to 45. The text therefore shows
                                // the remaining share and the gauge shows its complement. A total
                                // of 0 gives 0, "0.00%" and a full gauge.
                                if (totalFlow >= 0 && surplusFlow >= 0) {
                                    percent = getPercent(surplusFlow, totalFlow);
                                    percentText = String.format("%.2f", percent) + "%";
                                    progress_bar.setProgress((int) (100 - percent));
                                    tvUsedFlowPercent.setText(percentText);

                                    Log.d("TAG", "onResponse: 百分比" + totalFlow + "      " + surplusFlow + "     " + percent);
                                }


                                // Runs on every code-1 reply, even when the percent branch was
                                // skipped, in which case "--" is cached for the percent;
                                // setCacheData restores these values on the next resume.
                                saveCache(residualFlow, usedF, info.getString("iccid_status"), percentText);
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            Log.d("TAG", "catch: " + e);
                        }
                    }
                } else {
                    Toast.makeText(context, "请重新刷新数据", Toast.LENGTH_SHORT).show();
                }
                tvResidualFlow.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                ivRefresh.clearAnimation();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("TAG", "onResponse: 123失败" + t);
                tvResidualFlow.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                ivRefresh.clearAnimation();
            }
        });
    }

    /**
     * Divides the remaining flow by the total, rounded half-up to two decimals, then multiplies by
     * 100 and truncates to a whole number. Example: 5000 / 10240 = 0.488..., which rounds to 0.49
     * and returns 49.0. A zero total returns 0 instead of dividing. The Long arguments widen to
     * float, and new BigDecimal(float) keeps the exact binary value of that float.
     */
    private float getPercent(float surplusFlow, float totalFlow) {
        if(totalFlow==0){
            return 0.0f;
        }
        BigDecimal s=new BigDecimal(surplusFlow);
        BigDecimal t=new BigDecimal(totalFlow);
        return (s.divide(t,2, RoundingMode.HALF_UP).multiply(new BigDecimal(100)).longValue());
    }

    @SuppressLint("SetTextI18n")
    private void changeUI(boolean bool) {
        if (bool) {
            clAddDevice.setVisibility(View.GONE);
            clHasDevice.setVisibility(View.VISIBLE);
            ImmersionBar.with(this).statusBarDarkFont(true).init();
        } else {
            clHasDevice.setVisibility(View.GONE);
            clAddDevice.setVisibility(View.VISIBLE);
            ImmersionBar.with(this).statusBarDarkFont(true).init();
        }
    }

    @SuppressLint("SetTextI18n")
    private void request() {
        // The layout is switched before the empty check, so a cleared selection shows the
        // add-device layout without any network call.
        changeUI(!currentIccid.isEmpty());
        if (currentIccid.isEmpty()) {
            return;
        }
        RetrofitFactory.getApi().getIccidInfo(currentIccid).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response.code() == 200) {
                    try {
                        if (response.body() != null) {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            if(jsonObject.getInt("code")==0){
                                return;
                            }
                            JSONObject info = jsonObject.getJSONObject("info");
                            // Kept for requestState(), which opens this address in a browser for a
                            // device that has a package but whose ispick is not 2.
                            realUrl = info.getString("real_url");
                            String balance = String.format("%s元", info.getString("c_balance"));
                            tvAccountBalance.setText(TextStyleUtil.changeSize(balance, balance.length() - 1, balance.length(), 10));
                            String daysRemaining = String.format("%s天", info.getString("exp_days"));
                            tvDaysRemaining.setText(TextStyleUtil.changeSize(daysRemaining, daysRemaining.length() - 1, daysRemaining.length(), 10));
                            // The new ICCID and alias are copied into UserInfo; onResume shows
                            // UserInfo.name before the next reply arrives.
                            UserInfo.newIccid = info.getString("new_iccid");
                            UserInfo.name = info.getString("alias_name");
                            tvDeviceId.setText(info.getString("alias_name"));
                            // Only the exact status text "正常" gets the normal color and icon; any
                            // other text gets the error style, and the expiry check below may
                            // override it again.
                            if (info.getString("iccid_status").equals("正常")) {
                                tvDeviceStateTop.setTextColor(ContextCompat.getColor(context, R.color.text_normal_gray));
                                tvDeviceStateTop.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.icon_state_normal), null);
                            } else {
                                tvDeviceStateTop.setTextColor(ContextCompat.getColor(context, R.color.text_error_yellow));
                                tvDeviceStateTop.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.icon_state_error), null);
                            }
                            tvDeviceStateTop.setText(info.getString("iccid_status"));
                            // The label text also acts as state: onClick compares tvRecharge's
                            // text with these same two literals to choose between RechargeActivity
                            // and the package page, so both places must change together.
                            if (info.getInt("buy_id") > 0) {
                                tvRecharge.setText("去充值");
                                llNoPackageDialog.setVisibility(View.GONE);
                            } else {
                                tvRecharge.setText("去订购");
                                llNoPackageDialog.setVisibility(View.VISIBLE);
                            }

                            SharedPreferences.Editor editor = context.getSharedPreferences("user", Context.MODE_PRIVATE).edit();
                            // An ispick of 2 is the only value stored as isAut true and
                            // UserInfo.isAuth 1; every other value stores false and 0.
                            if (info.getInt("ispick") == 2) {
                                editor.putBoolean("isAut", true);
                                UserInfo.isAuth = 1;
                            } else {
                                UserInfo.isAuth = 0;
                                editor.putBoolean("isAut", false);
                            }
                            editor.apply();
                            // The no-real-name banner appears only when a package exists (buy_id
                            // above 0) and ispick is not 2; every other case shows the plain
                            // status line.
                            if (info.getInt("ispick") != 2 && info.getInt("buy_id") > 0) {
                                showNoRealName();
                            } else {
                                showRealNameAlready();
                            }
                            // This check runs after the real-name choice, so it wins. An expired
                            // package (exp_days below 1 with buy_id above 0) gets the expiry icon
                            // and banner, and showRealNameAlready hides any no-real-name banner
                            // just shown. For example, exp_days 0, ispick 1 and buy_id 5 ends with
                            // only the expiry banner.
                            if (info.getInt("exp_days") < 1 && info.getInt("buy_id") > 0) {
                                tvDeviceStateTop.setTextColor(ContextCompat.getColor(context, R.color.text_error_yellow));
                                tvDeviceStateTop.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.icon_state_expire), null);
                                showPackageExpire();
                                showRealNameAlready();
                            } else {
                                hidePackageExpire();
                            }
                            tvPackagePrice.setText(info.getString("buy_name"));
                            // totalFlow is only set here, and requestFlowInfo's used-flow and
                            // percent math depends on it, so the flow info is asked for now.
                            totalFlow = info.getLong("total_flow");
                            requestFlowInfo();
                            // phone and sl_real_state are read after the flow request has already
                            // been sent, so a missing key here does not stop that request.
                            phone = info.getString("phone");
                            int sl_real_state = info.getInt("sl_real_state");
                            // The check runs on every ICCID info reply, so the dialog comes back
                            // on each resume or refresh while the server still reports 0.
                            if (sl_real_state == 0){
                                showBindPhoneDialog();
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

    /**
     * Shows a cancelable dialog whose single button opens BindPhoneActivity with
     * UserInfo.CurrentIccid as the "iccid" extra, then widens the dialog window and centers it.
     */
    private void showBindPhoneDialog(){
        // 创建并配置 AlertDialog.Builder
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setMessage("该设备需要重新绑定手机号")
                .setCancelable(true)
                .setPositiveButton("绑定", (dialog2, which) -> {
                    Intent intent = new Intent(context, BindPhoneActivity.class);
                    intent.putExtra("iccid", UserInfo.CurrentIccid);
                    startActivity(intent);
                })
                .create();
        // 显示对话框
        dialog.show();
        // 获取设备屏幕宽度

        Window dialogWindow = dialog.getWindow();
        Display display = requireActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is 95% of the default display's width in pixels, cast down to int; for
        // example, 1080 px gives 1026 px.
        int dialogWidth = (int) (display.getWidth()*0.95); // 宽度为屏幕宽度的95%
        lp.width = dialogWidth;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }


    /**
     * Checks the selected device before the real-name step. Code 1 opens realUrl with ACTION_VIEW,
     * but only for a device with a package, an ispick other than 2 and a non-empty realUrl. A
     * device without a package gets a toast and the package page instead, and code 2 opens
     * BindPhoneActivity.
     */
    private void requestState() {
        RetrofitFactory.getApi().getWifiState(currentIccid).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    try {
                        if (response.body() != null) {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            int code = jsonObject.getInt("code");
                            if (code == 1) {
                                JSONObject info = jsonObject.getJSONObject("info");
                                newIccid = info.getString("new_iccid");
                                if (info.getInt("buy_id") > 0) {
                                    if (info.getInt("ispick") != 2) {
                                        // realUrl is empty until an ICCID info reply has filled
                                        // it, so a tap before that reply does nothing here.
                                        if (!TextUtils.isEmpty(realUrl)) {
                                            Intent intent = new Intent();
                                            intent.setAction(Intent.ACTION_VIEW);
                                            Uri data = Uri.parse(realUrl);
                                            intent.setData(data);
                                            startActivity(intent);
                                        }
                                    }
                                } else {
                                    Toast.makeText(context, "请先购买套餐", Toast.LENGTH_SHORT).show();
                                    wangyetaocan();
                                }
                            }else if(code==2){
                                // Unlike requestState(String), this path does not set
                                // UserInfo.BindIccid before opening the bind screen.
                                startActivity(new Intent(context, BindPhoneActivity.class));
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated once and reused, but initView, initListener and
        // initBottomDialog run on every call, so the adapter, listeners, launcher and bottom sheet
        // are rebuilt each time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home, container, false);
        }
        context = MyApplication.getInstance();
        initView();
        initListener();
        initBottomDialog();
        // This ad layout is inflated on its own and never attached here; only its showAd image
        // view is kept.
        View ad = inflater.inflate(R.layout.ad_layout, container, false);
        adImageView = ad.findViewById(R.id.showAd);

        ImageView yaoqingGif = rootView.findViewById(R.id.yaoqing_gif);

        // Glide loads both drawables into their image views, animating them if they are GIFs.
        Glide.with(getActivity())
                .load(R.drawable.yaoqingyouli)
                .into(yaoqingGif);

        ImageView kefuGif = rootView.findViewById(R.id.kefu_gif);

        Glide.with(getActivity())
                .load(R.drawable.kefu_gif)
                .into(kefuGif);

        return rootView;

    }


    /**
     * Shows the real-name prompt group (pointer, animated icon and two texts) in place of the
     * normal status line.
     */
    private void showNoRealName() {
        ivTriangle.setVisibility(View.VISIBLE);
        ivToAuth.setVisibility(View.VISIBLE);
        textView10.setVisibility(View.VISIBLE);
        textView12.setVisibility(View.VISIBLE);
        tvDeviceStateTopNoRealName.setVisibility(View.VISIBLE);
        tvDeviceStateTop.setVisibility(View.GONE);
    }

    /**
     * Reverses showNoRealName by hiding the prompt group and bringing back tvDeviceStateTop.
     */
    private void showRealNameAlready() {
        ivTriangle.setVisibility(View.GONE);
        ivToAuth.setVisibility(View.GONE);
        textView10.setVisibility(View.GONE);
        textView12.setVisibility(View.GONE);
        tvDeviceStateTopNoRealName.setVisibility(View.GONE);
        tvDeviceStateTop.setVisibility(View.VISIBLE);
    }

    private void showPackageExpire() {
        // Builds a new APNG drawable from the raw expire_bg resource on each call, then shows the
        // expiry banner and its pointer.
        ResourceStreamLoader loader = new ResourceStreamLoader(context,R.raw.expire_bg);
        APNGDrawable apngDrawable = new APNGDrawable(loader);
        imageView6.setImageDrawable(apngDrawable);
        ivTriangle1.setVisibility(View.VISIBLE);
        llPackageExpire.setVisibility(View.VISIBLE);
    }

    /**
     * Leaves imageView6's drawable in place; only the banner and its pointer are hidden.
     */
    private void hidePackageExpire() {
        ivTriangle1.setVisibility(View.GONE);
        llPackageExpire.setVisibility(View.GONE);
    }

    private void initView() {
        // Reset on every view creation, so requestState() opens no page until a new ICCID info
        // reply has filled it again.
        realUrl = "";
        ivTriangle1 = rootView.findViewById(R.id.ivTriangle1);
        imageView6 = rootView.findViewById(R.id.imageView6);
        llPackageExpire = rootView.findViewById(R.id.llPackageExpire);
        llBuyTaocan = rootView.findViewById(R.id.ll_buy);
        llShareFriend = rootView.findViewById(R.id.ll_share_friend);
        // One full turn about the view's center every 666 ms, linear and repeating without end;
        // requestFlowInfo starts it and both of its callbacks clear it.
        rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(666);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setStartOffset(10);
        tvManual = rootView.findViewById(R.id.tvManual);
        btnAdd = rootView.findViewById(R.id.btnAdd);
        ivScan = rootView.findViewById(R.id.ivScan);
        clAddDeviceManual = rootView.findViewById(R.id.clAddDeviceManual);
        etDeviceNum = rootView.findViewById(R.id.etDeviceNum);
        maskView2 = rootView.findViewById(R.id.maskView2);
        progressBar2 = rootView.findViewById(R.id.progressBar2);
        ivRefresh = rootView.findViewById(R.id.ivRefresh);
        ivDeviceList = rootView.findViewById(R.id.ivDeviceList);
        maskView = rootView.findViewById(R.id.maskView);
        tvBuyPackage = rootView.findViewById(R.id.tvBuyPackage);
        progressBar = rootView.findViewById(R.id.progressBar);
        tvDeviceId = rootView.findViewById(R.id.tv_device_id);
        tvResidualFlow = rootView.findViewById(R.id.tv_residual_flow);
        tvUsedFlowPercent = rootView.findViewById(R.id.tv_used_flow_percent);
        btnRefreshDate = rootView.findViewById(R.id.btn_refresh_date);
        tvAccountBalance = rootView.findViewById(R.id.tv_account_balance);
        tvUsedFlow = rootView.findViewById(R.id.tv_used_flow);
        tvDaysRemaining = rootView.findViewById(R.id.tv_days_remaining);
        tvDeviceState = rootView.findViewById(R.id.tv_device_state_bottom);
        tvRecharge = rootView.findViewById(R.id.tv_recharge);
        llBalanceRecharge = rootView.findViewById(R.id.ll_balance_recharge);
        llPackageHandling = rootView.findViewById(R.id.ll_package_handling);
        llPackageChange = rootView.findViewById(R.id.ll_change_package);
        llDeviceAdd = rootView.findViewById(R.id.ll_add_device);
        llYaoQingYouLi = rootView.findViewById(R.id.ll_yaoqingyouli);
        llzaixiankefu = rootView.findViewById(R.id.kefu_gif);
        llzhaokefu = rootView.findViewById(R.id.zhaokefu);
        llDeviceChange = rootView.findViewById(R.id.ll_change_device);
        ivEditName = rootView.findViewById(R.id.ivEditName);
        ivToAuth = rootView.findViewById(R.id.iv_to_auth);
        ivTriangle = rootView.findViewById(R.id.ivTriangle);
        textView10 = rootView.findViewById(R.id.textView10);
        textView12 = rootView.findViewById(R.id.textView12);
        clHasDevice = rootView.findViewById(R.id.clHasDevice);
        clAddDevice = rootView.findViewById(R.id.clAddDevice);
        tvDeviceStateTop = rootView.findViewById(R.id.tvDeviceStateTop);
        tvDeviceStateTopNoRealName = rootView.findViewById(R.id.tvDeviceStateTopNoRealName);
        tvPackagePrice = rootView.findViewById(R.id.tvPackagePrice);
        tv_text1 = rootView.findViewById(R.id.tv_text1);
        progress_bar = rootView.findViewById(R.id.progress_bar);
        llNoPackageDialog = rootView.findViewById(R.id.llNoPackageDialog);
        gridViewDevice = rootView.findViewById(R.id.gridViewDevice);
        deviceArrayList = new ArrayList<>();

        // Binds each Device to item_device_home. The sentinel row (isLast) becomes the add-device
        // entry; any other row shows name, ID, balance, status, real-name and package state,
        // styled for whether it is the selected ICCID.
        adapter = new MyAdapter<Device>(deviceArrayList, R.layout.item_device_home) {
            @Override
            public void bindView(ViewHolder holder, Device obj) {

                holder.setOnClickListener(R.id.clDevice, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Saves the tapped ICCID under both currentIccid and iccid and mirrors it
                        // into UserInfo, so onResume and the highlight below agree.
                        SharedPreferences.Editor edit = context.getSharedPreferences("user", Context.MODE_PRIVATE).edit();
                        edit.putString("currentIccid", obj.getIccid());
                        edit.putString("iccid", obj.getIccid());
                        edit.apply();
                        UserInfo.CurrentIccid = obj.getIccid();
                        UserInfo.iccid = obj.getIccid();
                        // apply() updates the in-memory preferences at once, so the onResume that
                        // follows already reads the new ICCID. notifyDataSetChanged redraws the
                        // highlight against UserInfo.CurrentIccid before the grid is hidden.
                        notifyDataSetChanged();
                        onResume();
                        hideDialog();
                    }
                });

                // The radio icon does exactly the same as tapping the row.
                holder.setOnClickListener(R.id.ivSelector, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SharedPreferences.Editor edit = context.getSharedPreferences("user", Context.MODE_PRIVATE).edit();
                        edit.putString("currentIccid", obj.getIccid());
                        edit.putString("iccid", obj.getIccid());
                        edit.apply();
                        UserInfo.CurrentIccid = obj.getIccid();
                        UserInfo.iccid = obj.getIccid();
                        notifyDataSetChanged();
                        onResume();
                        hideDialog();
                    }
                });

                // The sentinel's text fields are not set; only its gray background and the scan
                // entry are shown, and the scan entry closes the grid before opening
                // AddDeviceActivity.
                if (obj.isLast()) {
                    holder.setBackground(R.id.clDevice, ContextCompat.getDrawable(context, R.drawable.shape_device_dialog_gray));
                    holder.setVisibility(R.id.llScan, View.VISIBLE);
                    holder.setOnClickListener(R.id.llScan, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            hideDialog();
                            startActivity(new Intent(context, AddDeviceActivity.class));
                        }
                    });
                } else {
                    holder.setVisibility(R.id.llScan, View.GONE);
                    holder.setText(R.id.tvName, obj.getAlias_name());
                    holder.setText(R.id.tvId, "ID:" + obj.getIccid());
                    // changeSize gets two ranges, the leading currency sign and the last two
                    // characters, with size 13; for "￥12.50" these are 0 to 1 and 4 to 6.
                    String balance = "￥" + obj.getC_balance();
                    holder.setText(R.id.tvBalance,
                            TextStyleUtil.changeSize(balance, 0, 1, balance.length() - 2, balance.length(), 13));
                    // Only an icstatus of exactly "00" shows the normal icon; any other value
                    // shows the error icon.
                    if (obj.getIcstatus().equals("00")) {
                        holder.setImageResource(R.id.ivState, R.drawable.icon_state_normal);
                    } else {
                        holder.setImageResource(R.id.ivState, R.drawable.icon_state_error);
                    }

                    // The selected row is matched against UserInfo.CurrentIccid, which the row
                    // clicks update, and not against the currentIccid field.
                    if (obj.getIccid().equals(UserInfo.CurrentIccid)) {
                        holder.setTextColor(R.id.tvBalance, ContextCompat.getColor(context, R.color.white));
                        holder.setTextColor(R.id.tvName, ContextCompat.getColor(context, R.color.white));
                        holder.setTextColor(R.id.tvId, ContextCompat.getColor(context, R.color.gray));
                        holder.setBackground(R.id.clDevice, ContextCompat.getDrawable(context, R.drawable.bg_device_dialog_selected));
                        holder.setImageResource(R.id.ivSelector, R.drawable.icon_device_dialog_selected);
                        // Both branches apply the same rules, ispick 2 for real-name and buy_id 0
                        // for no package, and differ only in the colors used.
                        if (obj.getIspick() == 2) {
                            holder.setText(R.id.tvAuth, "已实名");
                            holder.setTextColor(R.id.tvAuth, ContextCompat.getColor(context, R.color.gray));
                        } else {
                            holder.setText(R.id.tvAuth, "未实名");
                            holder.setTextColor(R.id.tvAuth, ContextCompat.getColor(context, R.color.yellow_ff));
                        }
                        if (obj.getBuy_id() == 0) {
                            holder.setText(R.id.tvPackage, "套餐未开通");
                            holder.setTextColor(R.id.tvPackage, ContextCompat.getColor(context, R.color.yellow_ff));
                        } else {
                            holder.setText(R.id.tvPackage, "套餐已开通");
                            holder.setTextColor(R.id.tvPackage, ContextCompat.getColor(context, R.color.gray));
                        }
                    } else {
                        holder.setTextColor(R.id.tvBalance, ContextCompat.getColor(context, R.color.black_overlay));
                        holder.setTextColor(R.id.tvName, ContextCompat.getColor(context, R.color.black));
                        holder.setTextColor(R.id.tvId, ContextCompat.getColor(context, R.color.black_overlay));
                        holder.setBackground(R.id.clDevice, ContextCompat.getDrawable(context, R.drawable.bg_device_dialog_normal));
                        holder.setImageResource(R.id.ivSelector, R.drawable.icon_radio_button_normal);
                        if (obj.getIspick() == 2) {
                            holder.setText(R.id.tvAuth, "已实名");
                            holder.setTextColor(R.id.tvAuth, ContextCompat.getColor(context, R.color.black_overlay));
                        } else {
                            holder.setText(R.id.tvAuth, "未实名");
                            holder.setTextColor(R.id.tvAuth, ContextCompat.getColor(context, R.color.text_red));
                        }
                        if (obj.getBuy_id() == 0) {
                            holder.setText(R.id.tvPackage, "套餐未开通");
                            holder.setTextColor(R.id.tvPackage, ContextCompat.getColor(context, R.color.text_red));
                        } else {
                            holder.setText(R.id.tvPackage, "套餐已开通");
                            holder.setTextColor(R.id.tvPackage, ContextCompat.getColor(context, R.color.black_overlay));
                        }
                    }
                }
            }
        };
        gridViewDevice.setAdapter(adapter);
        btnScan = rootView.findViewById(R.id.btn_scan);
        // The scan mask shown in onClick is hidden here on every result, including a cancelled
        // scan.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult activityResult) {
                progressBar2.setVisibility(View.GONE);
                maskView2.setVisibility(View.GONE);
                Intent data = activityResult.getData();
                // A non-OK result or a missing data intent only clears the mask.
                if (activityResult.getResultCode() == Activity.RESULT_OK && data != null) {
                    String content = data.getStringExtra("codedContent");
                    // A scanned link containing the provider's dn query keeps only the text after
                    // its first "=", which then goes to requestState(String).
                    if (content.contains("https://iot.provider.example/?dn=")) {
                        content = content.substring(content.indexOf("=") + 1);
                        requestState(content);
                    } else if (content.matches("\\d+")) {
                        requestState(content);
                    } else {
                        Toast.makeText(context, "二维码无效", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Glide loads the no-real-name drawable into the icon that starts requestState() when
        // tapped.
        Glide.with(this).load(R.drawable.gif_no_real_name).into(ivToAuth);

    }

    /**
     * Renames the device held in UserInfo.CurrentIccid. On code 1 it closes the bottom sheet and
     * reruns request() so the new alias reaches tvDeviceId and UserInfo.name; any other code shows
     * the server's msg.
     */
    private void requestAlertName(String name) {
        RetrofitFactory.getApi().setAliasName(UserInfo.CurrentIccid, name).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    try {
                        if (response.body() != null) {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            int code = jsonObject.getInt("code");
                            if (code == 1) {
                                Toast.makeText(context, "设置成功", Toast.LENGTH_SHORT).show();
                                if (bottomSheetDialog.isShowing()) {
                                    bottomSheetDialog.dismiss();
                                }
                                // request() queries the currentIccid field, which the grid clicks
                                // keep equal to UserInfo.CurrentIccid.
                                request();
                            } else {
                                Toast.makeText(context, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(context, "发生错误，请重试", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "发生错误，请重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(context, "请检查您的网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Checks a scanned or typed device ID. Code 1 means it is already bound; code 2 stores it in
     * UserInfo.BindIccid and opens BindPhoneActivity; any other code shows the server's msg.
     */
    private void requestState(String id) {
        RetrofitFactory.getApi().getWifiState(id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    try {
                        if (response.body() != null) {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            int code = jsonObject.getInt("code");
                            if (code == 1) {
                                Toast.makeText(context, "该设备已绑定", Toast.LENGTH_SHORT).show();
                            } else if (code == 2) {
                                UserInfo.BindIccid = id;
                                startActivity(new Intent(context, BindPhoneActivity.class));
                            } else {
                                Toast.makeText(context, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }

                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(context, "发生错误，请重试", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "发生错误，请重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(context, "请检查您的网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Loads every device for UserInfo.phone into the grid. Only a code of 1 replaces the rows;
     * otherwise the old rows stay and only the sentinel check below runs.
     */
    private void requestIccidList() {
        RetrofitFactory.getApi().getIccidList(UserInfo.phone).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    if (response.body() != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            Log.d("TAG", "onResponse:deviceArrayList " + jsonObject.toString());
                            if (jsonObject.getInt("code") == 1) {
                                JSONArray jsonArray = jsonObject.getJSONArray("list");
                                // Clearing first replaces the rows instead of adding to them, and
                                // it also removes the old sentinel so that it can be added again
                                // at the end.
                                deviceArrayList.clear();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    Device device = new Device();
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    device.setIccid(jsonObject1.getString("iccid"));
                                    device.setIspick(jsonObject1.getInt("ispick"));
                                    device.setC_balance(jsonObject1.getString("c_balance"));
                                    device.setPay_Status(jsonObject1.getInt("pay_status"));
                                    device.setIcstatus(jsonObject1.getString("icstatus"));
                                    device.setAlias_name(jsonObject1.getString("alias_name"));
                                    device.setBuy_id(jsonObject1.getInt("buy_id"));
                                    deviceArrayList.add(device);
                                }
                            }
                            // The sentinel is appended after the parsed devices, so the add-device
                            // entry always renders last in the grid; a kept list has it already.
                            if (deviceArrayList.isEmpty() || !deviceArrayList.get(deviceArrayList.size() - 1).isLast()) {
                                Device device = new Device();
                                device.setLast(true);
                                deviceArrayList.add(device);
                            }
                            // Runs after every parsed reply, including a non-1 code, so the grid
                            // always shows the sentinel.
                            adapter.notifyDataSetChanged();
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
     * Every listed view is routed to onClick(View), which dispatches on view ID; llzaixiankefu and
     * llzhaokefu are the kefu_gif and zhaokefu views.
     */
    private void initListener() {
        tvRecharge.setOnClickListener(this);
        llBalanceRecharge.setOnClickListener(this);
        llPackageHandling.setOnClickListener(this);
        llPackageChange.setOnClickListener(this);
        llDeviceAdd.setOnClickListener(this);
        llYaoQingYouLi.setOnClickListener(this);
        llzhaokefu.setOnClickListener(this);
        llzaixiankefu.setOnClickListener(this);
        llDeviceChange.setOnClickListener(this);
        btnRefreshDate.setOnClickListener(this);
        ivEditName.setOnClickListener(this);
        ivToAuth.setOnClickListener(this);
        btnScan.setOnClickListener(this);
        tvBuyPackage.setOnClickListener(this);
        maskView.setOnClickListener(this);
        ivDeviceList.setOnClickListener(this);
        tvManual.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
        ivScan.setOnClickListener(this);
        llPackageExpire.setOnClickListener(this);
        llShareFriend.setOnClickListener(this);
        llBuyTaocan.setOnClickListener(this);

    }


    private void initBottomDialog() {
        // The sheet and its content are built once per view creation; the rename button reads
        // etName when tapped.
        bottomSheetDialog = new BottomSheetDialog(getActivity(), R.style.NoBackGroundDialog);
        View view = getLayoutInflater().inflate(R.layout.dialog_bottom_edit_name, null);
        etName = view.findViewById(R.id.etName);
        view.findViewById(R.id.btnAlterName).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = etName.getText().toString();
                // Only an empty string is rejected; text made of spaces is sent as it is.
                if (name.isEmpty()) {
                    Toast.makeText(context, "名称不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    requestAlertName(name);
                }
            }
        });
        bottomSheetDialog.setContentView(view);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's ID. Several targets share one action: the package page,
        // the invite page, the WeChat mini program and the scan flow each have more than one entry
        // point.
        int id = v.getId();
        if (id == R.id.tv_recharge) {
            // Reads the label that request() set: "去充值" opens RechargeActivity and "去订购" opens the
            // package page; any other text does nothing.
            if (tvRecharge.getText().toString().equals("去充值")) {
                startActivity(new Intent(context, RechargeActivity.class));

            } else if (tvRecharge.getText().toString().equals("去订购")) {
                wangyetaocan();
            }
        } else if (id == R.id.ll_balance_recharge) {
            startActivity(new Intent(context, RechargeActivity.class));

        } else if (id == R.id.ll_package_handling) {
            wangyetaocan();
        } else if (id == R.id.ll_change_package) {
            startActivity(new Intent(context, ChangePackageActivity.class));
        } else if (id == R.id.ivDeviceList) {
            // Opening the device grid keeps the status bar's dark text over the light grid, and
            // hideDialog keeps it for the home layouts.
            gridViewDevice.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_enter_top));

            gridViewDevice.setVisibility(View.VISIBLE);
            maskView.setVisibility(View.VISIBLE);
            ImmersionBar.with(this).statusBarDarkFont(true).init();
        } else if (id == R.id.ll_change_device) {
            // Launches the mini program's pages/service/index page through the WeChat open SDK;
            // the kefu buttons below send the same request.
            IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "YOUR_MINI_PROGRAM_ID"; // 小程序原始ID
            req.path = "pages/service/index";                                // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
            req.miniprogramType = 0;// 拉起小程序的类型
            api.sendReq(req);

        } else if (id == R.id.btn_refresh_date) {
            Log.d("TAG", "onClick:123 "+UserInfo.CurrentIccid);
            // Refetches the ICCID info, and with it the flow info, for the currentIccid field.
            request();
        } else if (id == R.id.ivEditName) {
            // The sheet starts with UserInfo.name, and the cursor is placed at the length of the
            // name shown in tvDeviceId.
            etName.setText(UserInfo.name);
            etName.requestFocus();
            etName.setSelection(tvDeviceId.getText().toString().length());
            bottomSheetDialog.show();
        } else if (id == R.id.tvBuyPackage) {
            wangyetaocan();
        } else if (id == R.id.iv_to_auth) {
            requestState();
        } else if (id == R.id.maskView) {
            hideDialog();
        } else if (id == R.id.ll_add_device) {
            startActivity(new Intent(context, AddDeviceActivity.class));
        } else if (id == R.id.ll_yaoqingyouli) {
            yaoqing();
        } else if (id == R.id.kefu_gif||id==R.id.zhaokefu) {
            IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "YOUR_MINI_PROGRAM_ID"; // 小程序原始ID
            req.path = "pages/service/index";                                // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
            req.miniprogramType = 0;// 拉起小程序的类型
            api.sendReq(req);
        } else if (id == R.id.btn_scan || id == R.id.ivScan) {
            // Scanning needs a logged-in phone. MainActivity's loginAuth handles login when the
            // fragment is attached; otherwise LoginActivity is opened.
            if (UserInfo.phone.isEmpty()) {
                MainActivity mainActivity = (MainActivity) getActivity();
                if (mainActivity != null) {
                    mainActivity.loginAuth(false);
                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                }
                return;
            }
            // The mask and spinner are shown before the permission request; onDenied or the scan
            // result callback hides them again.
            progressBar2.setVisibility(View.VISIBLE);
            maskView2.setVisibility(View.VISIBLE);
            // The scanner only starts once CAMERA is among the granted permissions; the storage
            // permissions are requested in the same call.
            XXPermissions.with(this).permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).request(new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    // A denied camera is reported by onDenied, which also hides the mask.
                    if (permissions.contains(Manifest.permission.CAMERA)) {
                        resultLauncher.launch(new Intent(context, CaptureActivity.class));
                    }
                }

                @Override
                public void onDenied(List<String> permissions, boolean never) {
                    // 被永久拒绝时提示手动授予权限
                    if (never) {
                        Toast.makeText(context, "被永久拒绝授权，请手动授予相机权限", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "获取相机权限失败", Toast.LENGTH_SHORT).show();
                    }
                    // Hiding the mask here matters because the scan result callback never runs
                    // when the scanner is not launched.
                    progressBar2.setVisibility(View.GONE);
                    maskView2.setVisibility(View.GONE);
                }
            });
        } else if (id == R.id.tvManual) {
            // Swaps the large scan button for the manual entry field and a small scan icon;
            // nothing in this class switches them back.
            btnScan.setVisibility(View.GONE);
            clAddDeviceManual.setVisibility(View.VISIBLE);
            ivScan.setVisibility(View.VISIBLE);
        } else if (id == R.id.btnAdd) {
            if (UserInfo.phone.isEmpty()) {
                MainActivity mainActivity = (MainActivity) getActivity();
                if (mainActivity != null) {
                    mainActivity.loginAuth(false);
                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                }
                return;
            }
            // The typed ID is trimmed and sent to requestState(String) without any format check.
            String string = etDeviceNum.getText().toString().trim();
            if (!string.isEmpty()) {
                requestState(string);
            } else {
                Toast.makeText(context, "设备号不能为空", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.llPackageExpire) {
            wangyetaocan();
        } else if (id==R.id.ll_buy){
            // 立即购买套餐
            wangyetaocan();
        } else if (id == R.id.ll_share_friend){
            yaoqing();
        }
    }

    /**
     * Lets callers outside the fragment ask whether the device grid is open; it returns false
     * before the views exist.
     */
    public boolean dialogIsShow() {
        return gridViewDevice != null && gridViewDevice.getVisibility() == View.VISIBLE;
    }

    public void hideDialog() {
        // Plays the slide-out animation, hides the grid and mask, and keeps dark status-bar text.
        gridViewDevice.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_out_top));
        gridViewDevice.setVisibility(View.GONE);
        maskView.setVisibility(View.GONE);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    private void saveCache(String residualFlow, String usedFlow, String state, String percent) {
        // These four texts are written into the "Device" preferences and read back by
        // setCacheData.
        SharedPreferences.Editor edit = MyApplication.getInstance().getSharedPreferences("Device", Context.MODE_PRIVATE).edit();
        edit.putString("residualFlow", residualFlow);
        edit.putString("usedFlow", usedFlow);
        edit.putString("state", state);
        edit.putString("percent", percent);
        edit.apply();
    }

    /**
     * Fills the flow fields from the cache, using "--" for any missing key.
     */
    private void setCacheData() {
        SharedPreferences sharedPreferences = requireContext().getSharedPreferences("Device", Context.MODE_PRIVATE);
        String residualFlow = sharedPreferences.getString("residualFlow", "--");
        // For the default "--" the resized range is 0 to 2, which is the whole string.
        tvResidualFlow.setText(TextStyleUtil.changeSize(residualFlow, residualFlow.length() - 2, residualFlow.length(), 15));
        String usedFlow = sharedPreferences.getString("usedFlow", "--");
        // The used-flow default is set as plain text, while a cached value has its last two
        // characters resized.
        if (usedFlow.equals("--")) {
            tvUsedFlow.setText(usedFlow);
        } else {
            tvUsedFlow.setText(TextStyleUtil.changeSize(usedFlow, usedFlow.length() - 2, usedFlow.length(), 10));
        }
        tvDeviceState.setText(sharedPreferences.getString("state", "--"));
        tvUsedFlowPercent.setText(sharedPreferences.getString("percent", "--"));
    }

    /**
     * @ Describe 点击跳转到网页
     */
    private void wangyetaocan() {
        // Opens the package page in AuthenticationActivity for UserInfo.CurrentIccid.
        Bundle args = new Bundle();
        // The host comes from the iot.provider.url system property, with a built-in default used
        // when the property is not set.
        args.putString("URL", System.getProperty("iot.provider.url", "https://iot.provider.example") + "/selectpackCopy?iccid=" + UserInfo.CurrentIccid);
        Intent intent = new Intent(getActivity(), AuthenticationActivity.class);
        intent.putExtras(args);
        // The same bundle is sent both as intent extras and as the activity options argument.
        startActivity(intent, args);
    }

    /**
     * Opens the invite page for UserInfo.phone in AuthenticationActivity, titled "邀请好友".
     */
    private void yaoqing(){
        Bundle args = new Bundle();
        args.putString("URL", System.getProperty("iot.provider.url", "https://iot.provider.example") + "/invite?phone="+UserInfo.phone);
        args.putString("title", "邀请好友");
        Intent intent = new Intent(getActivity(), AuthenticationActivity.class);
        intent.putExtras(args);
        startActivity(intent, args);
    }

    /**
     * Fetches ad images for UserInfo.phone. When the reply has code 1 and its last entry has a
     * non-empty img, the ad fields are stored and showAd is called. A missing phone, non-200
     * status, failure or parse error only logs.
     */
    private void loadAd() {
        String mobile = UserInfo.phone;
        if(mobile.length() == 0){
            return;
        }
        RetrofitFactory.getApi().getAPPImgs("1", mobile).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.d("a", "qidongaaaa");

                if (response.code() == 200) {
                    try {
                        if (response.body() != null) {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            int code = jsonObject.getInt("code");
                            Log.d("a", String.valueOf(code));
                            if (code == 1) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                String url = "";
                                String jump_url = "";
                                String title = "";
                                // Each entry overwrites the three values, so only the last entry
                                // of the array is used.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject dataObj = jsonArray.getJSONObject(i);
                                    url = dataObj.getString("img");
                                    // The phone number is appended straight onto the entry's url
                                    // to make the jump address.
                                    jump_url = dataObj.getString("url") + mobile;
                                    title = dataObj.getString("title");
                                }
                                // An empty array leaves url empty, so no ad is shown.
                                if (url.length() > 0) {
                                    adUrl = url;
                                    jumpUrl = jump_url;
                                    jumpTile = title;
                                    showAd();
                                }
                            }
                        }

                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.d("a", "cuowu");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("a", "cuowu");
            }
        });

    }

    /**
     * Opens jumpUrl, titled jumpTile, in AuthenticationActivity; both were set by loadAd.
     */
    private void wangyettiaozhuan() {

        Bundle args = new Bundle();
        args.putString("URL", jumpUrl);
        args.putString("title", jumpTile);
        Intent intent = new Intent(getActivity(), AuthenticationActivity.class);
        intent.putExtras(args);
        startActivity(intent, args);

    }

    private void showAd() {
        // 创建窗口
        DKDialogFragment.init().setLayoutId(R.layout.ad_layout).setConvertListener(new DKDialogViewConvertListener() {
            @Override
            public void convertView(DKDialogViewHolder holder, final DKBaseDialogFragment dialog) {
                // The image download starts each time the dialog binds its view.
                loadAdImage();
                holder.setOnClickListener(R.id.close, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                holder.setOnClickListener(R.id.showAd, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        wangyettiaozhuan();
                        dialog.dismiss();
                    }
                });
            }
        }).setAdUrl(adUrl).setWidth(DKDialogUtil.dp2px(getActivity(), 210)).setOutCancel(false).setAnimStyle(R.style.EnterExitAnimation).show(getChildFragmentManager());
    }

    /**
     * Downloads adUrl on a new thread and decodes it to a Bitmap, then posts it to adImageView on
     * the UI thread.
     */
    private void loadAdImage() {

        new Thread(new Runnable() {

            public void run() {
                try {
                    //指定URL得到图片
                    URL url = new URL(adUrl);
                    //得到连接
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    //连接设置获得数据流
                    conn.setDoInput(true);
                    conn.connect();
                    //得到输入流
                    InputStream is = conn.getInputStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(is);
                    // getActivity() is read inside the try block, so a detached fragment raises an
                    // exception that the catch below prints.
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            adImageView.setImageBitmap(bitmap);
                        }
                    });

                } catch (Exception e) {
                    // Any failure, including a bad address or a network error, is only printed,
                    // and the image stays as it was.
                    e.printStackTrace();
                }

            }


        }).start();

    }

    private void showTopDialog() {
    }


}
