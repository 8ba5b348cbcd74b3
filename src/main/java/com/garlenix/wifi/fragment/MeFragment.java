/*
 * Shows the user's account page: balance, device count, phone, a status badge and a device
 * switcher. Each resume reads the saved phone from the "user" preferences and, if one is there,
 * fetches an account summary that fills the header. Each view creation binds the views and builds
 * a grid adapter over a device list fetched for UserInfo.phone. Picking a grid item writes that
 * device's iccid to preferences and UserInfo, then reruns the resume refresh. The scan icon asks
 * for permissions and opens a capture screen; the scanned id is checked against the server, which
 * either reports it already bound or leads to binding.
 */
package com.garlenix.wifi.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.garlenix.wifi.AboutUsActivity;
import com.garlenix.wifi.AddDeviceActivity;
import com.garlenix.wifi.BillDetailsActivity;
import com.garlenix.wifi.BindPhoneActivity;
import com.garlenix.wifi.FeedbackActivity;
import com.garlenix.wifi.LoginActivity;
import com.garlenix.wifi.MainActivity;
import com.garlenix.wifi.OrderActivity;
import com.garlenix.wifi.PackageActivity;
import com.garlenix.wifi.PersonalDataActivity;
import com.garlenix.wifi.R;
import com.garlenix.wifi.SettingActivity;
import com.garlenix.wifi.adapter.MyAdapter;
import com.garlenix.wifi.bean.Device;
import com.garlenix.wifi.network.RetrofitFactory;
import com.garlenix.wifi.util.TextStyleUtil;
import com.garlenix.wifi.util.UserInfo;
import com.yzq.zxinglibrary.android.CaptureActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles clicks for every view registered in initListener itself; onClick tells them apart by
 * view id.
 */
public class MeFragment extends Fragment implements View.OnClickListener  {
    private LinearLayout llOfficialAccount;
    private LinearLayout llTotalBalance;
    private ImageView ivShowDialog;

    private LinearLayout llDeviceChange,llBalanceRecharge,llPackageHandling,llDeviceAdd,llToRecharge;
    private ImageView ivEdit;
    private LinearLayout ll_setting;
    private LinearLayout llOrderRecord;
    private LinearLayout llBillDetails;
    private LinearLayout llOnlineService;
    private LinearLayout llFeedback;
    private LinearLayout llAboutUs;
    private ImageView ivScan;

    private TextView tvAccountBalance;
    private TextView tvNumberOfDevices;
    private TextView tvResidualFlow;
    private ImageView ivAuthState;
    private TextView tvDeviceId;
    private TextView tvPhoneNum;
    private TextView tvLogin;
    private TextView tvDeviceStateTop;
    private ImageView ivHead;
    /**
     * Backing list for the device grid's adapter, filled only by requestIccidList's reply.
     */
    private ArrayList<Device> deviceArrayList;
    /**
     * Kept across onCreateView calls so the layout is inflated only once; the views inside it are
     * still looked up again each time.
     */
    private View rootView;

    /**
     * Registered in onCreate because AndroidX requires result launchers to be registered before
     * the fragment reaches STARTED; the scan click launches it later.
     */
    private ActivityResultLauncher<Intent> resultLauncher;

    private String phone;
    /**
     * realUrl, pay_status and ispick are reset to "" and -1 by initView, filled by the summary
     * reply, and read only when the status badge is clicked.
     */
    private String realUrl;
    private int pay_status;
    private int ispick;

    private GridView gridViewDevice;
    private View maskView;
    private BaseAdapter adapter;
    private TextView tvShortName;
    /**
     * Ignores both parameters and returns a plain fragment with no arguments set.
     */
    public static MeFragment newInstance(String param1, String param2) {
        MeFragment fragment = new MeFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Receives what the capture screen returns and turns a valid scan into a device state
        // check.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                Intent data = result.getData();
                // A cancelled scan, or one that returns no data, is ignored without a message.
                if(result.getResultCode() == Activity.RESULT_OK && data != null){
                    //处理扫码结果
                    String contents = data.getStringExtra("codedContent");
                    // Only content holding the expected query prefix is treated as a device code;
                    // anything else gets an "invalid code" toast.
                    if(contents.contains("https://iot.vendor.example/?dn=")){
                        // The id is everything after the first '=' in the whole string, so content
                        // ending in "dn=ABC" yields "ABC".
                        int startIndex = contents.indexOf("=")+1;
                        requestState(contents.substring(startIndex));
                    }else{
                        Toast.makeText(getContext(),"二维码无效",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }
    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if(rootView==null){
            rootView = inflater.inflate(R.layout.fragment_me_new,container,false);
        }

        // Runs on every view creation, so the -1 sentinels are reset and the device list is
        // requested again each time.
        initView();
        initListener();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing here, not in onCreateView, means the header updates whenever the page comes
        // back into view, e.g. after login or binding.
        request();
        Log.d("TAG", "onResume: me");
    }

    /**
     * Switches the header between logged-out and logged-in states, keyed only by the phone saved
     * in preferences.
     */
    private void request(){
        //        判断是否已经登录了&请求网络获取详细数据
        Log.d("TAG", "request: "+UserInfo.CurrentIccid);


        // A missing phone falls back to the empty default, which is what marks the user as logged
        // out.
        SharedPreferences frag = getContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        phone = frag.getString("phone", "");
        if(phone.isEmpty()){
            //还没有登录
            tvPhoneNum.setVisibility(View.GONE);
            ivEdit.setVisibility(View.GONE);
//隐藏
            ivAuthState.setVisibility(View.GONE);
//显示
            tvLogin.setVisibility(View.VISIBLE);
            // Logged out, the balance and device count show dashes, and the balance stops
            // responding to taps.
            tvAccountBalance.setText("--");
            tvAccountBalance.setClickable(false);
            tvNumberOfDevices.setText("--");
            Log.d("TAG", "request: 手机号为空");
        }else{
            //已经登陆了，请求网络
            tvAccountBalance.setClickable(true);
            Log.d("TAG", "request: 手机号不为空"+phone);
            // Sends both the saved phone and the static current device id. Retrofit on Android
            // runs this callback on the main thread, so views are updated directly.
            RetrofitFactory.getApi().myCenter(phone,UserInfo.CurrentIccid).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // A reply that comes after the fragment has left its activity is dropped, as
                    // the header's images need its context.
                    if(response.code()==200 && getContext() != null){
                        // A missing body is skipped with no change to the views.
                        if(response.body() != null){
                            try {
                                JSONObject res = new JSONObject(response.body().string());
                                // Code 1 carries full account info, code 2 means the phone is
                                // unknown to the server; any other code still falls through to the
                                // logged-in visibility below.
                                if(res.getInt("code")==1){
                                    JSONObject info = res.getJSONObject("info");
                                    // Stores the server's new_iccid in the shared UserInfo static
                                    // for other screens to read.
                                    UserInfo.newIccid = info.getString("new_iccid");
                                    realUrl = info.getString("real_url");

                                    // Appends the unit and passes the range of its last character
                                    // with size 12 to changeSize; for "35.00元", length 6, that
                                    // range is 5 to 6.
                                    String balance = info.getString("c_balance")+"元";
                                    tvAccountBalance.setText(TextStyleUtil.changeSize(balance, balance.length()-1,balance.length(),12));
                                    String devices = info.getString("devices")+"台";
                                    tvNumberOfDevices.setText(TextStyleUtil.changeSize(devices, devices.length()-1,devices.length(),12));
                                    tvPhoneNum.setText(info.getString("phone"));
                                    // Saved for the badge click, which chooses its target from
                                    // these two values.
                                    pay_status = info.getInt("pay_status");
                                    ispick = info.getInt("ispick");
                                    // ispick 2 shows the verified image and makes the badge inert;
                                    // any other value shows the unverified image and keeps it
                                    // tappable.
                                    if(info.getInt("ispick")==2){
                                        ivAuthState.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.image_aut_and_realname));
                                        ivAuthState.setClickable(false);
                                    }else{
                                        ivAuthState.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.image_no_realname));
                                        ivAuthState.setClickable(true);
                                    }
                                    // Checked after ispick so that buy_id 0 wins, replacing
                                    // whichever image was just set with the no-package one.
                                    if(info.getInt("buy_id")==0){
                                        ivAuthState.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.image_no_package));
                                        ivAuthState.setClickable(true);
                                    }
                                    // Glide loads the avatar URL from the reply into the header
                                    // image.
                                    Glide.with(getContext()).load(info.getString("headimgurl")).into(ivHead);
                                }else if(res.getInt("code")==2){
                                    //手机号不存在
                                    ivAuthState.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.image_no_realname));
                                    tvPhoneNum.setText(phone);
                                }

                                // Reached for any parsed code, so the logged-in views appear even
                                // when the server returns a code other than 1 or 2.
                                tvPhoneNum.setVisibility(View.VISIBLE);
                                ivEdit.setVisibility(View.VISIBLE);

                                ivAuthState.setVisibility(View.VISIBLE);

                                tvLogin.setVisibility(View.GONE);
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

    }
    /**
     * Asks the server whether a scanned device id is already bound and acts on the answer.
     */
    private void requestState(String iccid) {
        RetrofitFactory.getApi().getWifiState(iccid).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    try {
                        if (response.body() != null) {
                            JSONObject res = new JSONObject(response.body().string());
                            int code = res.getInt("code");
                            // Code 1 means already bound. Code 2 means free: the id is handed to
                            // the binding screen through the static UserInfo.BindIccid, not
                            // through the intent.
                            if (code == 1) {
                                Toast.makeText(getContext(), "该设备已绑定", Toast.LENGTH_SHORT).show();
                            } else if (code == 2) {
                                UserInfo.BindIccid = iccid;
                                Intent intent = new Intent(getContext(), BindPhoneActivity.class);
                                startActivity(intent);
                            }else{
                                // Any other code shows the server's own msg text.
                                Toast.makeText(getContext(), res.getString("msg"), Toast.LENGTH_SHORT).show();
                            }

                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "发生错误，请重试", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(getContext(), "发生错误，请重试", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Reached on transport failure, such as no network, with no reply from the server.
                Toast.makeText(getContext(), "请检查您的网络", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Looks up all views, resets the reply-driven fields, builds the device grid and starts the
     * device list request.
     */
    private void initView() {
        Log.d("TAG", "initView: MeFragment");

        // With -1 in both status fields, a badge tap before the summary arrives matches no branch
        // in onClick and does nothing.
        realUrl = "";
        pay_status=-1;
        ispick = -1;
        llOfficialAccount = rootView.findViewById(R.id.llOfficialAccount);

        llTotalBalance = rootView.findViewById(R.id.llTotalBalance);
        ivShowDialog = rootView.findViewById(R.id.ivShowDialog);
        ivEdit = rootView.findViewById(R.id.ivEdit);
        ll_setting = rootView.findViewById(R.id.ll_setting);
        llOrderRecord = rootView.findViewById(R.id.ll_order_record);
        llBillDetails = rootView.findViewById(R.id.ll_bill_details);
        llOnlineService = rootView.findViewById(R.id.ll_online_service);
        llFeedback = rootView.findViewById(R.id.ll_feedback);
        llAboutUs = rootView.findViewById(R.id.ll_about_us);
        ivScan = rootView.findViewById(R.id.iv_scan);

        tvAccountBalance = rootView.findViewById(R.id.tv_account_balance);
        tvNumberOfDevices = rootView.findViewById(R.id.tv_number_of_devices);
        tvResidualFlow = rootView.findViewById(R.id.tv_residual_flow);
        ivAuthState = rootView.findViewById(R.id.ivAuthState);

        tvPhoneNum = rootView.findViewById(R.id.tv_phone_number);
        tvLogin = rootView.findViewById(R.id.tv_login);
        ivHead = rootView.findViewById(R.id.iv_head);



        maskView = rootView.findViewById(R.id.maskView);
        gridViewDevice = rootView.findViewById(R.id.gridViewDevice);

        // A fresh list each call, so the adapter built below never shares one with a previous view
        // creation.
        deviceArrayList = new ArrayList<>();

        // MyAdapter inflates item_device_home per entry and calls bindView with the item's holder
        // and device.
        adapter = new MyAdapter<Device>(deviceArrayList,R.layout.item_device_home) {
            @Override
            public void bindView(ViewHolder holder, Device obj) {
                // The radio selector is shown on every item, including the last tile.
                holder.setVisibility(R.id.ivSelector,View.VISIBLE);
                // 选中设备后保存为当前设备并刷新页面
                holder.setOnClickListener(R.id.ivSelector, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Writes the id under both preference keys and into both statics. request
                        // reads UserInfo.CurrentIccid, so the refresh below already sees the new
                        // device while apply is still saving in the background.
                        SharedPreferences sp = getContext().getSharedPreferences("user",Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("currentIccid",obj.getIccid());
                        editor.putString("iccid", obj.getIccid());
                        editor.apply();
                        UserInfo.CurrentIccid = obj.getIccid();
                        UserInfo.iccid = obj.getIccid();
                        // Redraws the grid so the highlight moves, then calls onResume to refetch
                        // the summary for the new current device.
                        notifyDataSetChanged();
                        MeFragment.this.onResume();
                    }
                });
                // A device flagged last is drawn as an add-device tile: gray background and a scan
                // area that opens AddDeviceActivity; its name, id and balance are never set.
                if(obj.isLast()){
                    holder.setBackground(R.id.clDevice, ContextCompat.getDrawable(getContext(),R.drawable.shape_device_dialog_gray));
                    holder.setVisibility(R.id.llScan,View.VISIBLE);
                    holder.setOnClickListener(R.id.llScan, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getContext(), AddDeviceActivity.class);
                            startActivity(intent);
                        }
                    });
                }else{
                    // Normal items hide the scan area and show alias, id and balance.
                    holder.setVisibility(R.id.llScan,View.GONE);
                    holder.setText(R.id.tvName,obj.getAlias_name());
                    holder.setText(R.id.tvId,"ID:"+obj.getIccid());
                    holder.setText(R.id.tvBalance,"￥"+obj.getC_balance());

                    // Only icstatus "00" gets the normal icon; every other value shows the error
                    // icon.
                    if(obj.getIcstatus().equals("00")){
                        holder.setImageResource(R.id.ivState,R.drawable.icon_state_normal);
                    }else{
                        holder.setImageResource(R.id.ivState,R.drawable.icon_state_error);
                    }

                    // The current device gets white text and the selected background. Its warnings
                    // are yellow, against red on other items, while the verified and package rules
                    // are the same in both branches.
                    if(obj.getIccid().equals(UserInfo.CurrentIccid)){
                        holder.setTextColor(R.id.tvBalance,ContextCompat.getColor(getContext(),R.color.white));
                        holder.setTextColor(R.id.tvName,ContextCompat.getColor(getContext(),R.color.white));
                        holder.setTextColor(R.id.tvId,ContextCompat.getColor(getContext(),R.color.gray));
                        holder.setBackground(R.id.clDevice,ContextCompat.getDrawable(getContext(),R.drawable.bg_device_dialog_selected));
                        holder.setImageResource(R.id.ivSelector,R.drawable.icon_device_dialog_selected);

                        // ispick 2 reads as verified and anything else as unverified; buy_id 0
                        // reads as package not opened.
                        if(obj.getIspick()==2){
                            holder.setText(R.id.tvAuth,"已实名");
                            holder.setTextColor(R.id.tvAuth,ContextCompat.getColor(getContext(),R.color.gray));
                        }else{
                            holder.setText(R.id.tvAuth,"未实名");
                            holder.setTextColor(R.id.tvAuth,ContextCompat.getColor(getContext(),R.color.yellow_ff));
                        }
                        if(obj.getBuy_id()==0){
                            holder.setText(R.id.tvPackage,"套餐未开通");
                            holder.setTextColor(R.id.tvPackage,ContextCompat.getColor(getContext(),R.color.yellow_ff));
                        }else{
                            holder.setText(R.id.tvPackage,"套餐已开通");
                            holder.setTextColor(R.id.tvPackage,ContextCompat.getColor(getContext(),R.color.gray));
                        }


                    }else{
                        // Items other than the current one use dark text, the normal background
                        // and an empty radio icon.
                        holder.setTextColor(R.id.tvBalance,ContextCompat.getColor(getContext(),R.color.black_overlay));
                        holder.setTextColor(R.id.tvName,ContextCompat.getColor(getContext(),R.color.black));
                        holder.setTextColor(R.id.tvId,ContextCompat.getColor(getContext(),R.color.black_overlay));
                        holder.setBackground(R.id.clDevice,ContextCompat.getDrawable(getContext(),R.drawable.bg_device_dialog_normal));
                        holder.setImageResource(R.id.ivSelector,R.drawable.icon_radio_button_normal);
                        if(obj.getIspick()==2){
                            holder.setText(R.id.tvAuth,"已实名");
                            holder.setTextColor(R.id.tvAuth,ContextCompat.getColor(getContext(),R.color.black_overlay));
                        }else{
                            holder.setText(R.id.tvAuth,"未实名");
                            holder.setTextColor(R.id.tvAuth,ContextCompat.getColor(getContext(),R.color.text_red));
                        }
                        if(obj.getBuy_id()==0){
                            holder.setText(R.id.tvPackage,"套餐未开通");
                            holder.setTextColor(R.id.tvPackage,ContextCompat.getColor(getContext(),R.color.text_red));
                        }else{
                            holder.setText(R.id.tvPackage,"套餐已开通");
                            holder.setTextColor(R.id.tvPackage,ContextCompat.getColor(getContext(),R.color.black_overlay));
                        }
                    }
                }
            }
        };

        // Bound before the list request so the reply only needs notifyDataSetChanged.
        gridViewDevice.setAdapter(adapter);

        // Fetches on every view creation, not on resume, so switching devices does not refetch
        // this list.
        requestIccidList();
    }

    /**
     * setOnClickListener also makes each view clickable. The later setClickable(false) calls in
     * the network replies are what disable the badge and balance row, and they run after this.
     */
    private void initListener() {

        llOrderRecord.setOnClickListener(this);
        llBillDetails.setOnClickListener(this);
        llOnlineService.setOnClickListener(this);
        llFeedback.setOnClickListener(this);
        llAboutUs.setOnClickListener(this);
        ivScan.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        ivAuthState.setOnClickListener(this);
        ll_setting.setOnClickListener(this);
        ivEdit.setOnClickListener(this);
        ivShowDialog.setOnClickListener(this);
        llTotalBalance.setOnClickListener(this);
        maskView.setOnClickListener(this);
        llOfficialAccount.setOnClickListener(this);



    }

    @Override
    public void onClick(View v) {
        // One handler for all registered views, dispatched by id; ids with no branch do nothing.
        int id = v.getId();

        if(id == R.id.ll_order_record){
            Intent intent=new Intent(getContext(), OrderActivity.class);
            startActivity(intent);
        }else if(id == R.id.ll_setting){
            Intent intent=new Intent(getContext(), SettingActivity.class);
            startActivity(intent);
        }else if(id == R.id.ivEdit){
            Intent intent = new Intent(getContext(),PersonalDataActivity.class);
            startActivity(intent);
        }else if(id == R.id.ll_bill_details){
            Intent intent=new Intent(getContext(), BillDetailsActivity.class);
            startActivity(intent);
        }else if(id == R.id.ll_online_service){
            // Opens the support page in the WeChat mini program.
            jumpWxMini();

        }else if(id == R.id.ll_feedback){
            Intent intent=new Intent(getContext(), FeedbackActivity.class);
            startActivity(intent);
        }else if(id == R.id.ll_about_us){
            Intent intent=new Intent(getContext(), AboutUsActivity.class);
            startActivity(intent);
        }else if(id == R.id.tv_login){
            // Uses the host activity's login flow when attached; with no activity it falls back to
            // starting LoginActivity.
            MainActivity activity = (MainActivity)getActivity();
            if(activity!=null){
                activity.loginAuth(false);
            }else{
                Intent intent=new Intent(getContext(), LoginActivity.class);
                startActivity(intent);
            }

        }
        else if(id == R.id.ivAuthState){
            // pay_status 0 sends the user to buy a package. Otherwise only ispick 1 opens realUrl
            // in a browser through a VIEW intent; ispick 2 or the -1 sentinel does nothing.
            if(pay_status==0){
                Intent intent=new Intent(getContext(), PackageActivity.class);
                startActivity(intent);
            }else{
                if(ispick==1){
                    // 链接浏览器跳转
                    Intent intent2 = new Intent();
                    intent2.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(realUrl);
                    intent2.setData(content_url);
                    startActivity(intent2);
                }

            }

        }else if(id == R.id.iv_scan){
            // The scanner starts only from the granted callback, and only with the camera granted.
            XXPermissions.with(MeFragment.this)
                    .permission("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE",
                            "android.permission.READ_EXTERNAL_STORAGE")
                    .request(new OnPermissionCallback() {

                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            // This runs also when only some of the requested permissions were
                            // granted; a denied camera is reported by onDenied.
                            if (permissions.contains("android.permission.CAMERA")) {
                                // The scan result comes back through the callback registered in
                                // onCreate.
                                resultLauncher.launch(new Intent(getContext(), CaptureActivity.class));
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            // never is true when the denial is permanent, so the user is told to
                            // grant the camera in system settings.
                            if (never) {
                                Toast.makeText(getContext(), "被永久拒绝授权，请手动授予相机权限", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getContext(), "获取相机权限失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

        }else if(id == R.id.ivShowDialog || id == R.id.llTotalBalance){
            // Checks the shared UserInfo statics, not the preference read by request, before
            // opening the device switcher.
            if(UserInfo.phone.isEmpty()){
                Toast.makeText(getContext(), "请先登录", Toast.LENGTH_SHORT).show();
            }else if(UserInfo.CurrentIccid.isEmpty()){
                Toast.makeText(getContext(), "您还没有绑定设备", Toast.LENGTH_SHORT).show();
            }else{
                // Slides the device grid in from the top and shows the mask behind it; a tap on
                // the mask closes both.
                Animation slideInTop = AnimationUtils.loadAnimation(getContext(), R.anim.slide_enter_top);
                gridViewDevice.startAnimation(slideInTop);
                gridViewDevice.setVisibility(View.VISIBLE);
                maskView.setVisibility(View.VISIBLE);

            }

        }else if(id == R.id.maskView){
            // Starts the slide-out, then hides the grid and mask at once.
            Animation slideOutTop = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_top);
            gridViewDevice.startAnimation(slideOutTop);

            gridViewDevice.setVisibility(View.GONE);
            maskView.setVisibility(View.GONE);
        }else if(id == R.id.llOfficialAccount){
            // Opens the same mini program page with status=1 added to its path.
            jumpWxOfficial();
        }

    }

    private void showTopDialog() {
    }

    /**
     * Builds a WeChat OpenSDK request to launch the release build of a mini program at its service
     * page and sends it through an API handle created for the app id.
     */
    private void jumpWxMini(){
        String appId = "YOUR_WECHAT_APP_ID";
        IWXAPI msgApi = WXAPIFactory.createWXAPI(getContext(), appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; //拉起的小程序的username
        req.path = "pages/service/index";    //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        msgApi.sendReq(req);
    }
    /**
     * Same request as jumpWxMini, except that the page path adds the status=1 query.
     */
    private void jumpWxOfficial(){
        String appId = "YOUR_WECHAT_APP_ID";
        IWXAPI msgApi = WXAPIFactory.createWXAPI(getContext(), appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; //拉起的小程序的username
        req.path = "pages/service/index?status=1";    //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        msgApi.sendReq(req);
    }


    /**
     * Loads the devices bound to UserInfo.phone into the grid and decides whether the switcher can
     * be opened.
     */
    private void requestIccidList(){
        RetrofitFactory.getApi().getIccidList(UserInfo.phone).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Non-200 replies, missing bodies and failures leave the list and switcher
                // unchanged.
                if(response.code()==200){
                    if(response.body() != null){
                        try {
                            JSONObject res = new JSONObject(response.body().string());
                            if(res.getInt("code")==1){
                                JSONArray array =res.getJSONArray("list");
                                // Every key is read with a strict getter, so one missing field
                                // throws, ends the loop, and keeps only the devices added before
                                // it.
                                for(int i=0;i<array.length();i++){
                                    Device device = new Device();
                                    JSONObject object = array.getJSONObject(i);
                                    device.setIccid(object.getString("iccid"));
                                    device.setIspick(object.getInt("ispick"));
                                    device.setC_balance(object.getString("c_balance"));
                                    device.setPay_Status(object.getInt("pay_status"));
                                    device.setIcstatus(object.getString("icstatus"));
                                    device.setAlias_name(object.getString("alias_name"));
                                    device.setBuy_id(object.getInt("buy_id"));

                                    // Entries are appended to the list the adapter already holds
                                    // rather than replacing it.
                                    deviceArrayList.add(device);
                                }

                                // With 0 or 1 device the arrow goes INVISIBLE, keeping its space,
                                // and the balance row stops responding; with 2 or more both
                                // respond.
                                if(deviceArrayList.size()<2){
                                ivShowDialog.setVisibility(View.INVISIBLE);
                                    llTotalBalance.setClickable(false);
                                }else{
                                    ivShowDialog.setVisibility(View.VISIBLE);
                                    ivShowDialog.setClickable(true);
                                    llTotalBalance.setClickable(true);
                                }

                                // Needed after appending so the grid redraws with the new entries.
                                adapter.notifyDataSetChanged();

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


}
