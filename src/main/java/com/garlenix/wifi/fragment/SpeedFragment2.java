/*
 * Runs a four-step check of WiFi radio, router reachability, real-name status and data plan. Once
 * all four pass, it keeps polling the router for signal and client count. The steps chain through
 * async callbacks: checkWifi, pingWifi, requestState, then setSuccess(4), which starts the first
 * status read while isFirst is true. Each read updates the signal panel through setRssi and
 * getNetworkspeed and reschedules itself through handlerRequest. The same handler drives the
 * MTU/4G read-back and a 60-second recording kept in the speed_record preferences. isNoMtu, set
 * when only the second router address answers, moves the poll to that device's endpoints.
 */
package com.garlenix.wifi.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.garlenix.wifi.AddDeviceActivity;
import com.garlenix.wifi.AuthenticationActivity;
import com.garlenix.wifi.GoCheckActivity;
import com.garlenix.wifi.MyApplication;
import com.garlenix.wifi.PackageActivity;
import com.garlenix.wifi.R;
import com.garlenix.wifi.SpeedRecordDetailActivity;
import com.garlenix.wifi.adapter.MyAdapter;
import com.garlenix.wifi.adapter.SpeedRecordAdapter;
import com.garlenix.wifi.bean.Change4gBean;
import com.garlenix.wifi.bean.ChangeMtu4gBean;
import com.garlenix.wifi.bean.ChangeMtuBean;
import com.garlenix.wifi.bean.Device;
import com.garlenix.wifi.bean.NetSpeedBean;
import com.garlenix.wifi.bean.Reset4gMtuBean;
import com.garlenix.wifi.bean.SpeedRecordBean2;
import com.garlenix.wifi.network.RetrofitFactory;
import com.garlenix.wifi.util.Arith;
import com.garlenix.wifi.util.ParseUtils;
import com.garlenix.wifi.util.PopWindowUtil;
import com.garlenix.wifi.util.UserInfo;
import com.garlenix.wifi.view.HProgressBar;
import com.garlenix.wifi.view.SonnyJackDragView;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 网速测试页面
 */
public class SpeedFragment2 extends Fragment implements View.OnClickListener {
    /**
     * Bundle keys under which newInstance stores its two string arguments.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Read from a system property once, when the class loads, with a built-in fallback address.
     * The URL constants below are built from it at that same moment, so setting the property
     * afterwards changes nothing in this class.
     */
    private static final String ROUTER = System.getProperty("router.address", "192.168.1.1");
    /**
     * Second router address. pingWifi tries it only after a request to ROUTER fails; when it
     * answers, isNoMtu is set and the poll moves to the GET01 URLs built from it.
     */
    private static final String ROUTER2 = System.getProperty("router2.address", "192.168.0.1");
    /**
     * POST target of change4GMTU. The JSON body built there decides whether the MTU, the network
     * mode or both are written.
     */
    private static final String CHANGE4GMTU_URL = "http://" + ROUTER + "/xml_action.cgi?method=post&module=duster&file=json_wan_set";
    /**
     * Status read for the second device type. getInfo01 takes rssi and sta_count from its JSON,
     * and an empty rssi makes it log in first through GET01_LOGIN_URL.
     */
    private static final String GET01_INFO_URL = "http://" + ROUTER2 + "/reqproc/proc_get?cmd=rssi,ziccid,sta_count&multi_data=1";
    /**
     * Login endpoint of the second device type, posted to by login01.
     */
    private static final String GET01_LOGIN_URL = "http://" + ROUTER2 + "/reqproc/proc_post";
    /**
     * Read by get4GMTU every two seconds once the first status read has succeeded, to learn the
     * router's current mtu and NW_mode.
     */
    private static final String GET4GMTU_URL = "http://" + ROUTER + "/xml_action.cgi?method=get&module=duster&file=json_wan_info";
    /**
     * Status read used by getInfo. The reply must carry wifi_clients_num, run_seconds,
     * battery_percent and rssi as JSON keys; otherwise getString throws and the read is treated as
     * failed.
     */
    private static final String GETINFO_URL = "http://" + ROUTER + "/xml_action.cgi?method=get&module=duster&file=json_status_info";
    /**
     * Server table that maps signal ranges to a speed label and a color. getNetworkspeed queries
     * it with the user's phone on every status read.
     */
    private static final String GETNETWORKSPEED = System.getProperty("networkspeed.url", "https://wifi.vendor.example/getNetworkSpeeds");
    private ImageView iv_wifi, iv_out_wifi, iv_connect, iv_out_connect, iv_shiming, iv_out_shiming, iv_liuliang, iv_out_liuliang, iv_connect_state, iv_connect_error;
    private TextView tv_title_wifi, tv_desc_wifi, tv_title_connect, tv_desc_connect, tv_title_liuliang, tv_desc_liuliang, tv_title_shiming, tv_desc_shiming, tv_connect_desc,
            tv_connect_again, tv_connect_again2, tv_test_speed, tv_device_id;
    private SharedPreferences sp;
    private SlidingUpPanelLayout sliding_layout;
    /**
     * True means the next successful status read does the one-time connected setup: it expands the
     * panel, shows the feedback button and starts the MTU read-back. setSuccess(4) also starts the
     * first status read only while this is true; getInfo and getInfo01 clear it.
     */
    private boolean isFirst = true;
    /**
     * Application context from MyApplication, assigned in onCreateView before initView. Toasts and
     * preference reads go through it, so they do not depend on the hosting activity.
     */
    private Context context;
    /**
     * Inflated once and reused on later onCreateView calls; initView looks the views up again each
     * time.
     */
    private View rootView;
    private TextView tv_xinhao_desc, tv_parcent, tv_speed, tv_device_num, tv_youhua_title, tv_youhua, tv_youhua_mtu, tv_youhua_4g, tv_goTest;
    private HProgressBar hprogress_bar_register;
    private ImageView tv_xinhao_why, iv_youhua_mtu_success, iv_youhua_4g_success;
    private BottomSheetDialog bottomSheetDialog;
    /**
     * The loading dialog. showLoadingDialog dismisses the previous one before replacing it, so at
     * most one is showing.
     */
    private AlertDialog alertDialog;

    /**
     * Device picker popup, built only once by initpopupRvWindow. Its adapter reads deviceArrayList
     * directly.
     */
    private PopupWindow popupRvWindow;
    private BaseAdapter adapter;
    private ArrayList<Device> deviceArrayList;
    private ImageView iv_arrow;
    private LinearLayout ll_youhua_finish, ll_youhua_mtu, ll_youhua_4g, ll_device_name;
    private SonnyJackDragView sonnyJackDragView;
    private EditText etName;
    private ImageView ivEditName;

    private RecyclerView recyclerView;
    private TextView tv_start_record, tv_record_history;
    private TextView dialogMessage;
    private Button confirmButton;
    private AlertDialog customDialog;
    /**
     * Gson re-serialization of the last MTU/4G reply parsed by get4GMTU.
     */
    private String reset4GMTUJson;
    /**
     * True while change4GMTU runs the one-tap chain, MTU first and then 4G mode. Single-setting
     * taps and the restore set it false, which changes how each reply is handled.
     */
    private boolean isAll = false;
    /**
     * The rssi string from the previous status read. Reads flash the numbers green when it
     * changes, and sendDataToServer refuses to send while it is empty.
     */
    private String lastRssi;
    private SpeedRecordAdapter recordAdapter;
    /**
     * Samples of the current recording session. The same list object is handed to recordAdapter,
     * so it is cleared and filled in place rather than replaced.
     */
    private List<SpeedRecordBean2> recordDatas = new ArrayList<>();
    /**
     * Whether the message-2 tick is running. tv_start_record toggles it, and the tick clears it at
     * 60 seconds.
     */
    private boolean isRecording = false;
    /**
     * Seconds elapsed in the current recording, counted by the message-2 tick from 0 up to 60.
     */
    private int secondTime;
    /**
     * Last value passed to setRssi, copied into each recorded sample with a dBm suffix.
     */
    private double recordSignal;
    private int countdown = 10; // 初始倒计时时间为10秒
    /**
     * Bound to the main looper and used only by startCountdown. Clearing handlerRequest's messages
     * does not touch it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Packs the two strings into the argument bundle under ARG_PARAM1 and ARG_PARAM2 and returns a
     * new fragment carrying it.
     */
    public static SpeedFragment2 newInstance(String param1, String param2) {
        SpeedFragment2 fragment = new SpeedFragment2();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (rootView == null) {
            // Inflated only on the first call. Later calls reuse the same view tree, and the setup
            // below runs again against it.
            rootView = inflater.inflate(R.layout.fragment_speed2, container, false);
        }
        // Must be set before initView, because panduanshuolang reads the user preferences through
        // it on its first line.
        context = MyApplication.getInstance();
        // Holds the saved recording sessions as one JSON string under the key listStr.
        sp = context.getSharedPreferences("speed_record", Context.MODE_PRIVATE);
        // initView must run before initListener, which registers click handlers on the views it
        // looks up. initBottomDialog creates etName, which the rename click fills.
        initView();
        initListener();
        initBottomDialog();
        return rootView;
    }

    /**
     * Every clickable view routes to onClick, which tells them apart by view id.
     */
    private void initListener() {
        tv_connect_again.setOnClickListener(this);
        tv_connect_again2.setOnClickListener(this);
        tv_xinhao_why.setOnClickListener(this);
        tv_youhua.setOnClickListener(this);
        tv_youhua_mtu.setOnClickListener(this);
        tv_youhua_4g.setOnClickListener(this);
        tv_goTest.setOnClickListener(this);
        tv_test_speed.setOnClickListener(this);
        tv_device_id.setOnClickListener(this);
        ivEditName.setOnClickListener(this);
        tv_start_record.setOnClickListener(this);
        tv_record_history.setOnClickListener(this);
    }

    /**
     * Looks up every view, then prepares the device popup and the recording list. The logo check
     * runs first and relies on context already being set.
     */
    private void initView() {
        //判断是否显示定制logo
        panduanshuolang();
        iv_wifi = rootView.findViewById(R.id.iv_wifi);
        iv_out_wifi = rootView.findViewById(R.id.iv_out_wifi);
        tv_title_wifi = rootView.findViewById(R.id.tv_title_wifi);
        tv_desc_wifi = rootView.findViewById(R.id.tv_desc_wifi);
        iv_connect = rootView.findViewById(R.id.iv_connect);
        iv_out_connect = rootView.findViewById(R.id.iv_out_connect);
        tv_title_connect = rootView.findViewById(R.id.tv_title_connect);
        tv_desc_connect = rootView.findViewById(R.id.tv_desc_connect);
        iv_liuliang = rootView.findViewById(R.id.iv_liuliang);
        iv_out_liuliang = rootView.findViewById(R.id.iv_out_liuliang);
        tv_title_liuliang = rootView.findViewById(R.id.tv_title_liuliang);
        tv_desc_liuliang = rootView.findViewById(R.id.tv_desc_liuliang);
        iv_shiming = rootView.findViewById(R.id.iv_shiming);
        iv_out_shiming = rootView.findViewById(R.id.iv_out_shiming);
        tv_title_shiming = rootView.findViewById(R.id.tv_title_shiming);
        tv_desc_shiming = rootView.findViewById(R.id.tv_desc_shiming);
        iv_connect_state = rootView.findViewById(R.id.iv_connect_state);
        tv_connect_desc = rootView.findViewById(R.id.tv_connect_desc);
        tv_connect_again = rootView.findViewById(R.id.tv_connect_again);
        tv_connect_again2 = rootView.findViewById(R.id.tv_connect_again2);
        sliding_layout = rootView.findViewById(R.id.sliding_layout);
        tv_xinhao_desc = rootView.findViewById(R.id.tv_xinhao_desc);
        tv_xinhao_why = rootView.findViewById(R.id.tv_xinhao_why);
        tv_parcent = rootView.findViewById(R.id.tv_parcent);
        tv_speed = rootView.findViewById(R.id.tv_speed);
        tv_device_num = rootView.findViewById(R.id.tv_device_num);
        hprogress_bar_register = rootView.findViewById(R.id.hprogress_bar_register);
        tv_youhua_title = rootView.findViewById(R.id.tv_youhua_title);
        tv_youhua = rootView.findViewById(R.id.tv_youhua);
        tv_youhua_mtu = rootView.findViewById(R.id.tv_youhua_mtu);
        iv_youhua_mtu_success = rootView.findViewById(R.id.iv_youhua_mtu_success);
        tv_youhua_4g = rootView.findViewById(R.id.tv_youhua_4g);
        iv_youhua_4g_success = rootView.findViewById(R.id.iv_youhua_4g_success);
        tv_goTest = rootView.findViewById(R.id.tv_goTest);
        tv_test_speed = rootView.findViewById(R.id.tv_test_speed);
        iv_arrow = rootView.findViewById(R.id.iv_arrow);
        ll_youhua_finish = rootView.findViewById(R.id.ll_youhua_finish);
        ll_youhua_mtu = rootView.findViewById(R.id.ll_youhua_mtu);
        ll_youhua_4g = rootView.findViewById(R.id.ll_youhua_4g);
        tv_device_id = rootView.findViewById(R.id.tv_device_id);
        ivEditName = rootView.findViewById(R.id.ivEditName);
        ll_device_name = rootView.findViewById(R.id.ll_device_name);
        iv_connect_error = rootView.findViewById(R.id.iv_connect_error);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        tv_start_record = rootView.findViewById(R.id.tv_start_record);
        tv_record_history = rootView.findViewById(R.id.tv_record_history);
        // Kept across view rebuilds, as the popup's adapter, built once, shows this list.
        if (deviceArrayList == null) {
            deviceArrayList = new ArrayList<>();
        }
        initpopupRvWindow();
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Recreated on each initView, but always over the same recordDatas list, so recorded
        // samples survive a view rebuild.
        recordAdapter = new SpeedRecordAdapter(recordDatas);
        recyclerView.setAdapter(recordAdapter);

        // The panel stays hidden and ignores touches until the first successful status read
        // expands it.
        sliding_layout.setTouchEnabled(false);
        sliding_layout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            // The feedback button exists only after addbtn has run, hence the null check.
            if (sonnyJackDragView != null) {
                sonnyJackDragView.hide();
            }
        }
        if (getUserVisibleHint()) {
            //该fragment对用户可见
            if (UserInfo.phone.isEmpty()) {
                Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
                tv_connect_desc.setVisibility(View.GONE);
                tv_connect_again.setVisibility(View.GONE);
                tv_connect_again2.setVisibility(View.VISIBLE);
            } else {
                isFirst = true;
                showLoadingDialog("正在加载...");
                // Clears any poll left from an earlier visit before the chain starts a new one.
                if (handlerRequest != null) {
                    handlerRequest.removeCallbacksAndMessages(null);
                }
                request();
                setDefault();
                checkWifi();
                requestIccidList();
            }
        } else {
            //不可见
            if (handlerRequest != null) {
                handlerRequest.removeCallbacksAndMessages(null);
            }
        }
    }


    @Override
    public void onClick(View v) {
        tv_xinhao_why.setOnClickListener(this);
        tv_youhua.setOnClickListener(this);
        tv_youhua_mtu.setOnClickListener(this);
        tv_youhua_4g.setOnClickListener(this);
        tv_goTest.setOnClickListener(this);
        tv_test_speed.setOnClickListener(this);


        // The first retry button's action depends on its label. setFail writes that label for the
        // step that failed, and setSuccess(4) or the first status read sets it to 重新连接.
        switch (v.getId()) {
            case R.id.tv_connect_again:
                if (UserInfo.phone.isEmpty()) {
                    Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
                    tv_connect_desc.setVisibility(View.GONE);
                    tv_connect_again.setVisibility(View.GONE);
                    tv_connect_again2.setVisibility(View.VISIBLE);
                } else {
                    if (tv_connect_again.getText().toString().equals("去开启WiFi")) {
                        startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
                    } else if (tv_connect_again.getText().toString().equals("去连接")) {
                        startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
                        tv_title_connect.setTextColor(getResources().getColor(R.color.black));
                        tv_desc_connect.setTextColor(getResources().getColor(R.color.black_overlay));
                    } else if (tv_connect_again.getText().toString().equals("实名认证")) {
                        // When the real-name step failed, this reruns from step 3 only; steps 1
                        // and 2 keep their current images.
                        checkAuth();
                        tv_title_shiming.setTextColor(getResources().getColor(R.color.black));
                        tv_desc_shiming.setTextColor(getResources().getColor(R.color.black_overlay));
                    } else if (tv_connect_again.getText().toString().equals("购买套餐")) {
                        startActivity(new Intent(context, PackageActivity.class));
                    } else if (tv_connect_again.getText().toString().equals("重新连接")) {
                        // As on entering the tab, the next successful chain does the connected
                        // setup again, so the panel, the poll and the read-back come back.
                        isFirst = true;
                        setDefault();
                        checkWifi();
                        requestIccidList();
                    }
                }
                break;
            case R.id.tv_connect_again2:
                if (UserInfo.phone.isEmpty()) {
                    Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
                    tv_connect_desc.setVisibility(View.GONE);
                    tv_connect_again.setVisibility(View.GONE);
                    tv_connect_again2.setVisibility(View.VISIBLE);
                } else {
                    // Reruns the chain without touching isFirst. setSuccess(4) therefore starts a
                    // status read only if isFirst is still true from the last entry.
                    setDefault();
                    checkWifi();
                    requestIccidList();
                }
                break;
            case R.id.tv_youhua:
                // The label reflects the panel state that get4GMTU or change4GMTU last set. 一键优化
                // sends MTU 1250, and on success the reply handler sends 4G mode 2. 恢复设置 sends the
                // type-3 restore of MTU 1500 and modes 3.
                if (tv_youhua.getText().toString().equals("一键优化")) {
                    isAll = true;
                    showLoadingDialog("正在优化...");
                    change4GMTU(2, "1250");
                } else if (tv_youhua.getText().toString().equals("恢复设置")) {
                    isAll = false;
                    showLoadingDialog("正在优化...");
                    change4GMTU(3, "");
                }
                break;
            case R.id.tv_youhua_mtu:
                // For a single setting, isAll false makes change4GMTU mark just this row as done
                // instead of continuing a chain.
                isAll = false;
                showLoadingDialog("正在加载...");
                change4GMTU(2, "1250");
                break;
            case R.id.tv_youhua_4g:
                isAll = false;
                showLoadingDialog("正在加载...");
                change4GMTU(1, "2");
                break;
            case R.id.tv_goTest:
                startActivity(new Intent(getActivity(), GoCheckActivity.class));
                break;
            case R.id.tv_test_speed:
                //网速测试
                wangyetaocan();
                break;
            case R.id.tv_device_id:
                // Opens the popup below the device-name row; skipped when it is already showing.
                if (!popupRvWindow.isShowing()) {
                    PopWindowUtil.showAsDropDown(popupRvWindow, ll_device_name, 0, 0);
                }
                break;
            case R.id.ivEditName:
                // Prefills the rename sheet with the alias last loaded by request().
                etName.setText(UserInfo.name);
                etName.requestFocus();
                etName.setSelection(tv_device_id.getText().toString().length());
                bottomSheetDialog.show();
                break;
            case R.id.tv_start_record:
                // Stopping early saves the samples the same way the 60-second end does in
                // handlerRequest.
                if (isRecording) {
                    isRecording = false;
                    tv_start_record.setText("开始记录");
                    tv_start_record.setBackgroundResource(R.drawable.round_gray_dark);
                    handlerRequest.removeMessages(2);
                    // Loads the saved sessions and prepends this session, so the newest session
                    // comes first. commit then writes the whole list back synchronously on this
                    // thread.
                    List<SpeedRecordBean2> list = new ArrayList<>();
                    String listStr = sp.getString("listStr", null);
                    if (!TextUtils.isEmpty(listStr)) {
                        Gson gson = new Gson();
                        list = gson.fromJson(listStr, new TypeToken<List<SpeedRecordBean2>>() {
                        }.getType());
                    }

                    // A session stopped before its first tick ran has no samples and saves
                    // nothing.
                    if (recordDatas.size() > 0) {
                        Gson gson = new Gson();
                        // list is null only when Gson yields null for the stored string; in that
                        // case this session alone is saved.
                        if (list != null) {
                            list.addAll(0, recordDatas);
                            String str = gson.toJson(list);
                            sp.edit().putString("listStr", str).commit();
                        } else {
                            String str = gson.toJson(recordDatas);
                            sp.edit().putString("listStr", str).commit();
                        }
                    }
                } else {
                    showtanchuang();
                    // Resets the counter and the samples, then sends tick 2 at once, so the first
                    // sample is taken at second 0.
                    secondTime = 0;
                    recordDatas.clear();
                    isRecording = true;
                    tv_start_record.setText("暂停纪录");
                    tv_start_record.setBackgroundResource(R.drawable.round_blue_little2);
                    handlerRequest.sendEmptyMessage(2);
                }
                break;
            case R.id.tv_record_history:
                startActivity(new Intent(getActivity(), SpeedRecordDetailActivity.class));
                break;
        }
    }

    /**
     * 检查wifi是否开启
     */
    private void checkWifi() {
        // Step 1. Only the radio state is checked here; whether the router answers is step 2.
        setIng(1);
        //如果wifi打开，延迟一秒设置连接
        if (getWlanStatus(requireContext())) {
            // After one second, marks step 1 passed and moves to step 2, so the loading image
            // stays up for that second. The Handler posts to the thread calling checkWifi.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setSuccess(1);
                    checkConnection();
                }
            }, 1000);
        } else {
            // With the radio off the chain stops here, and tv_connect_again becomes 去开启WiFi.
            setFail(1);
        }
    }

    /**
     * 检测wifi是否连接成功
     */
    private void checkConnection() {
        // Step 2, judged by pingWifi's callbacks.
        setIng(2);
        requestManageInfo();
    }

    /**
     * 检测实名认证
     */
    private void checkAuth() {
        // Step 3. pingWifi starts it after a reply, and the 实名认证 button starts it directly.
        setIng(3);
        requestState();
    }

    /**
     * 检测流量是否开启
     */
    private void checkFlow() {
        // Step 4 only shows its loading image here; requestState's callback sets pass or fail.
        setIng(4);
    }

    /**
     * 判断WLAN是否打开
     */
    public static boolean getWlanStatus(Context context) {
        // WifiManager.isWifiEnabled reports whether the radio is on, not whether a network is
        // joined.
        WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (manager.isWifiEnabled()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 请求服务器，检测连接是否成功
     */
    private void requestManageInfo() {
        // Starts at ROUTER; pingWifi falls back to ROUTER2 by itself.
        pingWifi(ROUTER, "");
    }

    /**
     * 判断wifi是否可以ping通
     */
    private void pingWifi(String address, String issl) {
        // Any HTTP reply counts as reachable, whatever its status code, because onResponse fails
        // only when reading the body throws. Only a transport failure triggers the fallback to
        // ROUTER2.
        RetrofitFactory.getQuickApi().pingDevice("http://" + address).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // string() consumes the body; an IOException here fails step 2.
                    Log.d("TAG", "onResponse: " + (response.body() != null ? response.body().string() : ""));
                    // The one-second delay matches checkWifi. isNoMtu is decided inside it, before
                    // setSuccess(2) and the rest of the chain that reads the flag.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (address.equals(ROUTER2)) {
                                isNoMtu = true;
                            }
                            setSuccess(2);
                            checkAuth();
                        }
                    }, 1000);
                } catch (IOException e) {
                    e.printStackTrace();
                    setFail(2);
                    Toast.makeText(context, "发生错误，请重试3", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("TAG", "onResponse: " + t);
                if (address.equals(ROUTER)) {
                    // ROUTER failed, so the same check runs once against ROUTER2. A failure there
                    // ends step 2.
                    pingWifi(ROUTER2, "ture");
                } else {
                    setFail(2);
                    Toast.makeText(context, "发生错误，请重试4", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 请求服务器，检测实名是否成功
     */
    private void requestState() {
        // is_sl in the user preferences selects which server endpoint reports real-name and plan
        // state. The two replies differ in shape (data versus info) and in how step 4 is judged.
        int is_sl = context.getSharedPreferences("user", Context.MODE_PRIVATE).getInt("is_sl", 0);
        if (is_sl == 1) {
            RetrofitFactory.getApi().getSlWifi(UserInfo.CurrentIccid).enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.code() == 200) {
                        JSONObject jsonObject;
                        try {
                            // A 200 reply with a null body reaches neither branch, so step 3 stays
                            // on its loading image.
                            if (response.body() != null) {
                                jsonObject = new JSONObject(response.body().string());
                                if (jsonObject.getInt("code") == 1) {
                                    JSONObject info = jsonObject.getJSONObject("data");
                                    // ispick 2 passes step 3; any other value fails it.
                                    if (info.getInt("ispick") == 2) {
                                        setSuccess(3);
                                        checkFlow();
                                        // Plan validity comes from expired_at in yyyy-MM-dd
                                        // HH:mm:ss. A time after now passes step 4, and a time
                                        // before now or an unparseable value fails it. An exactly
                                        // equal instant leaves step 4 on its loading image.
                                        String expired_str = info.getString("expired_at"); // 目标时间字符串
                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                        try {
                                            Date targetDate = sdf.parse(expired_str); // 将字符串转换为Date对象
                                            // 获取当前时间
                                            Date currentDate = new Date();
                                            // 比较两个时间
                                            if (targetDate.before(currentDate)) {
                                                System.out.println("目标时间在当前时间之前");
                                                setFail(4);
                                            } else if (targetDate.after(currentDate)) {
                                                System.out.println("目标时间在当前时间之后");
                                                setSuccess(4);
                                            } else {
                                                System.out.println("目标时间和当前时间相同");
                                            }
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                            setFail(4);
                                        }
                                    } else {
                                        setFail(3);
                                    }
                                } else {
                                    setFail(3);
                                }
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                            setFail(3);
                        }
                    } else {
                        setFail(3);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    setFail(3);
                }
            });
        } else {
            RetrofitFactory.getApi().getWifiState(UserInfo.CurrentIccid).enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.code() == 200) {
                        JSONObject jsonObject;
                        try {
                            if (response.body() != null) {
                                jsonObject = new JSONObject(response.body().string());
                                if (jsonObject.getInt("code") == 1) {
                                    JSONObject info = jsonObject.getJSONObject("info");
                                    if (info.getInt("ispick") == 2) {
                                        setSuccess(3);
                                        checkFlow();
                                        // In this branch step 4 depends only on pay_status: 1
                                        // passes and anything else fails, after a one-second delay
                                        // like the other steps.
                                        int pay_status = info.getInt("pay_status");
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (pay_status == 1) {
                                                    setSuccess(4);

                                                } else {
                                                    setFail(4);
                                                }
                                            }
                                        }, 1000);
                                    } else {
                                        setFail(3);
                                    }
                                } else {
                                    setFail(3);
                                }
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                            setFail(3);
                        }
                    } else {
                        setFail(3);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    setFail(3);
                }
            });
        }
    }

    /**
     * 设置加载动画
     *
     * @param step 检查步骤：1为WiFi，2为连接，3为实名，4为流量
     */
    private void setIng(int step) {
        // Loading state of one step: an animated ring behind the blue icon. Values outside 1 to 4
        // do nothing.
        switch (step) {
            case 1:
                Glide.with(getActivity()).load(R.drawable.loading_enpty).into(iv_out_wifi);
                Glide.with(getActivity()).load(R.drawable.icon_wifi_blue).into(iv_wifi);
                break;
            case 2:
                Glide.with(getActivity()).load(R.drawable.loading_enpty).into(iv_out_connect);
                Glide.with(getActivity()).load(R.drawable.icon_connect_blue).into(iv_connect);
                break;
            case 3:
                Glide.with(getActivity()).load(R.drawable.loading_enpty).into(iv_out_shiming);
                Glide.with(getActivity()).load(R.drawable.icon_shiming_blue).into(iv_shiming);
                break;
            case 4:
                Glide.with(getActivity()).load(R.drawable.loading_enpty).into(iv_out_liuliang);
                Glide.with(getActivity()).load(R.drawable.icon_liuliang_blue).into(iv_liuliang);
                break;
        }
    }

    /**
     * 恢复默认状态
     */
    private void setDefault() {
        // Returns all four steps to idle and hides the panel. Removing every handlerRequest
        // message here also stops the poll, the MTU read-back and a running recording tick.
        if (handlerRequest != null) {
            handlerRequest.removeCallbacksAndMessages(null);
        }
        Glide.with(getActivity()).load(R.drawable.circle_empty_gray).into(iv_out_wifi);
        Glide.with(getActivity()).load(R.drawable.icon_wifi_blue).into(iv_wifi);
        Glide.with(getActivity()).load(R.drawable.circle_empty_gray).into(iv_out_connect);
        Glide.with(getActivity()).load(R.drawable.icon_connect_blue).into(iv_connect);
        Glide.with(getActivity()).load(R.drawable.circle_empty_gray).into(iv_out_shiming);
        Glide.with(getActivity()).load(R.drawable.icon_shiming_blue).into(iv_shiming);
        Glide.with(getActivity()).load(R.drawable.circle_empty_gray).into(iv_out_liuliang);
        Glide.with(getActivity()).load(R.drawable.icon_liuliang_blue).into(iv_liuliang);
        tv_connect_desc.setText("设备连接中，请稍后...");
        tv_connect_again.setVisibility(View.GONE);
        iv_connect_state.setVisibility(View.VISIBLE);
        iv_connect_error.setVisibility(View.GONE);
        sliding_layout.setTouchEnabled(false);
        sliding_layout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
    }

    private void setDefault2() {
        // Error screen used when a later status read fails. All steps go idle with normal text,
        // the error image shows, only the second retry button is visible, and every handlerRequest
        // message is removed.
        if (handlerRequest != null) {
            handlerRequest.removeCallbacksAndMessages(null);
        }
        Glide.with(getActivity()).load(R.drawable.circle_empty_gray).into(iv_out_wifi);
        Glide.with(getActivity()).load(R.drawable.icon_wifi_blue).into(iv_wifi);
        Glide.with(getActivity()).load(R.drawable.circle_empty_gray).into(iv_out_connect);
        Glide.with(getActivity()).load(R.drawable.icon_connect_blue).into(iv_connect);
        Glide.with(getActivity()).load(R.drawable.circle_empty_gray).into(iv_out_shiming);
        Glide.with(getActivity()).load(R.drawable.icon_shiming_blue).into(iv_shiming);
        Glide.with(getActivity()).load(R.drawable.circle_empty_gray).into(iv_out_liuliang);
        Glide.with(getActivity()).load(R.drawable.icon_liuliang_blue).into(iv_liuliang);
        Glide.with(getActivity()).load(R.drawable.icon_connect_error2).into(iv_connect_error);
        tv_title_wifi.setTextColor(getResources().getColor(R.color.black));
        tv_desc_wifi.setTextColor(getResources().getColor(R.color.black_overlay));
        tv_title_connect.setTextColor(getResources().getColor(R.color.black));
        tv_desc_connect.setTextColor(getResources().getColor(R.color.black_overlay));
        tv_title_shiming.setTextColor(getResources().getColor(R.color.black));
        tv_desc_shiming.setTextColor(getResources().getColor(R.color.black_overlay));
        tv_title_liuliang.setTextColor(getResources().getColor(R.color.black));
        tv_desc_liuliang.setTextColor(getResources().getColor(R.color.black_overlay));
        iv_connect_state.setVisibility(View.GONE);
        iv_connect_error.setVisibility(View.VISIBLE);
        tv_connect_desc.setText("设备连接错误！");
        tv_connect_again.setVisibility(View.GONE);
        tv_connect_again2.setVisibility(View.VISIBLE);
        sliding_layout.setTouchEnabled(false);
        sliding_layout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
    }

    /**
     * 设置成功动画
     *
     * @param step 检查步骤：1为WiFi，2为连接，3为实名，4为流量
     */
    private void setSuccess(int step) {
        // Pass state of one step. Step 4 also switches the header to connected and, while isFirst
        // is true, starts the first status read for the detected device type.
        switch (step) {
            case 1:
                Glide.with(getActivity()).load(R.drawable.circle_blue).into(iv_out_wifi);
                Glide.with(getActivity()).load(R.drawable.icon_wifi_white).into(iv_wifi);
                tv_title_wifi.setTextColor(getResources().getColor(R.color.black));
                tv_desc_wifi.setTextColor(getResources().getColor(R.color.black_overlay));
                break;
            case 2:
                Glide.with(getActivity()).load(R.drawable.circle_blue).into(iv_out_connect);
                Glide.with(getActivity()).load(R.drawable.icon_connect_white).into(iv_connect);
                tv_title_connect.setTextColor(getResources().getColor(R.color.black));
                tv_desc_connect.setTextColor(getResources().getColor(R.color.black_overlay));
                break;
            case 3:
                Glide.with(getActivity()).load(R.drawable.circle_blue).into(iv_out_shiming);
                Glide.with(getActivity()).load(R.drawable.icon_shiming_white).into(iv_shiming);
                tv_title_shiming.setTextColor(getResources().getColor(R.color.black));
                tv_desc_shiming.setTextColor(getResources().getColor(R.color.black_overlay));
                break;
            case 4:
                Glide.with(getActivity()).load(R.drawable.circle_blue).into(iv_out_liuliang);
                Glide.with(getActivity()).load(R.drawable.icon_liuliang_white).into(iv_liuliang);
                tv_title_liuliang.setTextColor(getResources().getColor(R.color.black));
                tv_desc_liuliang.setTextColor(getResources().getColor(R.color.black_overlay));

                iv_connect_state.setVisibility(View.VISIBLE);
                iv_connect_error.setVisibility(View.GONE);
                tv_connect_desc.setText("已连接");
                tv_connect_again.setVisibility(View.VISIBLE);
                tv_connect_again2.setVisibility(View.GONE);
                tv_connect_again.setText("重新连接");
                // getInfo and getInfo01 clear isFirst before they call setSuccess(4) themselves,
                // so this branch starts a read only once per chain.
                if (isFirst) {
                    //获取数据
                    if (isNoMtu) {
                        getInfo01();
                    } else {
                        getInfo();
                    }
                }
                // addbtn runs right after the read is queued and before its reply arrives. The
                // feedback button therefore already exists when the first reply calls show().
                addbtn();
                break;
        }
    }

    /**
     * 设置失败动画
     *
     * @param step 检查步骤：1为WiFi，2为连接，3为实名，4为流量
     */
    private void setFail(int step) {
        // Fail state of one step: red ring and texts, a matching error image, and a
        // tv_connect_again label that decides what that button does.
        switch (step) {
            case 1:
                Glide.with(getActivity()).load(R.drawable.circle_red).into(iv_out_wifi);
                Glide.with(getActivity()).load(R.drawable.icon_wifi_white).into(iv_wifi);
                tv_title_wifi.setTextColor(getResources().getColor(R.color.text_red));
                tv_desc_wifi.setTextColor(getResources().getColor(R.color.text_red));
                Glide.with(getActivity()).load(R.drawable.icon_wifi_error).into(iv_connect_error);
                tv_connect_desc.setText("请先开启WiFi设置 开启后重试");
                tv_connect_again.setText("去开启WiFi");
                break;
            case 2:
                Glide.with(getActivity()).load(R.drawable.circle_red).into(iv_out_connect);
                Glide.with(getActivity()).load(R.drawable.icon_connect_white).into(iv_connect);
                tv_title_connect.setTextColor(getResources().getColor(R.color.text_red));
                tv_desc_connect.setTextColor(getResources().getColor(R.color.text_red));
                Glide.with(getActivity()).load(R.drawable.icon_connect_error2).into(iv_connect_error);
                tv_connect_desc.setText("连接错误请先连接蓝鲸随身WiFi");
                tv_connect_again.setText("去连接");
                break;
            case 3:
                Glide.with(getActivity()).load(R.drawable.circle_red).into(iv_out_shiming);
                Glide.with(getActivity()).load(R.drawable.icon_shiming_white).into(iv_shiming);
                tv_title_shiming.setTextColor(getResources().getColor(R.color.text_red));
                tv_desc_shiming.setTextColor(getResources().getColor(R.color.text_red));
                Glide.with(getActivity()).load(R.drawable.icon_shiming_error).into(iv_connect_error);
                tv_connect_desc.setText("设备未实名");
                tv_connect_again.setText("实名认证");
                break;
            case 4:
                Glide.with(getActivity()).load(R.drawable.circle_red).into(iv_out_liuliang);
                Glide.with(getActivity()).load(R.drawable.icon_liuliang_white).into(iv_liuliang);
                tv_title_liuliang.setTextColor(getResources().getColor(R.color.text_red));
                tv_desc_liuliang.setTextColor(getResources().getColor(R.color.text_red));
                Glide.with(getActivity()).load(R.drawable.icon_liuliang_error).into(iv_connect_error);
                tv_connect_desc.setText("暂无套餐流量");
                tv_connect_again.setText("购买套餐");
                break;
        }
        // Every failure closes the loading dialog and shows both retry buttons. The label set above
        // on tv_connect_again decides what that button does.
        dismissLoadingDialog();
        tv_connect_again2.setVisibility(View.VISIBLE);
        tv_connect_again.setVisibility(View.VISIBLE);
        iv_connect_error.setVisibility(View.VISIBLE);
        iv_connect_state.setVisibility(View.GONE);
    }

    /**
     * 切换模式
     *
     * @param type 切换模式类型1为4G，2为mtu，3为恢复
     * @param set  4G的值,mtu的值
     */
    private void change4GMTU(int type, String set) {
        // type 1 writes NW_mode, type 2 writes mtu, and type 3 writes mtu 1500 with NW_mode and
        // prefer_mode 3. Each *_action field is sent as 1, and any other type leaves body null.
        RequestBody body = null;
        if (type == 1) {
            Change4gBean change4gBean = new Change4gBean();
            change4gBean.setNW_mode(set);
            change4gBean.setNW_mode_action("1");
            String str = new Gson().toJson(change4gBean);
            body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), str);

        } else if (type == 2) {
            ChangeMtuBean changeMtuBean = new ChangeMtuBean();
            changeMtuBean.setMtu(set);
            changeMtuBean.setMtu_action("1");
            String str = new Gson().toJson(changeMtuBean);
            body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), str);
        } else if (type == 3) {
            ChangeMtu4gBean changeMtu4gBean = new ChangeMtu4gBean();
            changeMtu4gBean.setMtu("1500");
            changeMtu4gBean.setMtu_action("1");
            changeMtu4gBean.setNW_mode("3");
            changeMtu4gBean.setNW_mode_action("1");
            changeMtu4gBean.setPrefer_mode("3");
            changeMtu4gBean.setPrefer_mode_action("1");
            String str = new Gson().toJson(changeMtu4gBean);
            body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), str);
        }

        // In the one-tap chain, a successful MTU write (type 2) sends type 1 with mode 2, and that
        // second success shows the all-done panel and flips tv_youhua to 恢复设置. A restore success
        // puts every row back, and single taps mark only their own row.
        RetrofitFactory.getQuickApi().change4GMTU(CHANGE4GMTU_URL, body).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The dialog closes up front only when this reply ends a chain: the 4G half of
                // one-tap, or the restore. The MTU half of one-tap keeps it open for the 4G
                // request that follows.
                if (isAll && type == 1) {
                    dismissLoadingDialog();
                } else if ((type == 3)) {
                    dismissLoadingDialog();
                }
                if (response.code() == 200) {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(response.body().string());
                        // The router reports success with result set to success. Anything else,
                        // including a missing key, closes the dialog and shows an error.
                        if (jsonObject.has("result") && jsonObject.getString("result").equals("success")) {
                            if (isAll && type == 2) {
                                change4GMTU(1, "2");
                            } else if (isAll && type == 1) {
                                ll_youhua_4g.setVisibility(View.GONE);
                                ll_youhua_mtu.setVisibility(View.GONE);
                                iv_arrow.setVisibility(View.GONE);
                                tv_youhua_title.setText("已完成全部优化建议");
                                tv_youhua_title.setTextColor(getResources().getColor(R.color.text_blue));
                                tv_youhua.setText("恢复设置");
                                ll_youhua_finish.setVisibility(View.VISIBLE);
                            } else if (type == 3) {
                                ll_youhua_4g.setVisibility(View.VISIBLE);
                                ll_youhua_mtu.setVisibility(View.VISIBLE);
                                iv_arrow.setVisibility(View.VISIBLE);
                                tv_youhua_title.setText("全部优化后网速大约能提升20%");
                                tv_youhua_title.setTextColor(getResources().getColor(R.color.black));
                                tv_youhua.setText("一键优化");
                                ll_youhua_finish.setVisibility(View.GONE);
                                tv_youhua_mtu.setVisibility(View.VISIBLE);
                                iv_youhua_mtu_success.setVisibility(View.GONE);
                                tv_youhua_4g.setVisibility(View.VISIBLE);
                                iv_youhua_4g_success.setVisibility(View.GONE);
                            } else if (!isAll && type == 1) {
                                dismissLoadingDialog();
                                tv_youhua_4g.setVisibility(View.INVISIBLE);
                                iv_youhua_4g_success.setVisibility(View.VISIBLE);
                                Toast.makeText(context, "设置成功", Toast.LENGTH_SHORT).show();
                            } else if (!isAll && type == 2) {
                                dismissLoadingDialog();
                                tv_youhua_mtu.setVisibility(View.INVISIBLE);
                                iv_youhua_mtu_success.setVisibility(View.VISIBLE);
                                Toast.makeText(context, "设置成功", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            dismissLoadingDialog();
                            Toast.makeText(context, "发生错误，请重试3", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException | IOException e) {
                        dismissLoadingDialog();
                        e.printStackTrace();
                        Toast.makeText(context, "发生错误，请重试3", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "发生错误，请重试", Toast.LENGTH_SHORT).show();
                    // A non-200 from the router is shown as a failure of the connection step,
                    // which also closes the loading dialog.
                    setFail(2);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A transport failure closes the dialog but leaves the step images and the
                // optimize panel as they were.
                dismissLoadingDialog();
                Log.d("TAG", "onResponse: " + t);
                Toast.makeText(context, "发生错误，请重试4", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * 获取设备状态信息
     */
    private void getInfo() {
        // One status read. Its reply updates the whole panel and schedules the next read two
        // seconds later, so it loops until handlerRequest messages are cleared or a read fails.
        RetrofitFactory.getQuickApi().getInfo(GETINFO_URL).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only the first read closes the loading dialog; later reads run without one.
                if (isFirst) {
                    dismissLoadingDialog();
                }
                if (response.code() == 200) {
                    JSONObject jsonObject;
                    try {
                        if (response.body() != null) {
                            jsonObject = new JSONObject(response.body().string());
                            String wifi_clients_num = jsonObject.getString("wifi_clients_num");
                            String run_seconds = jsonObject.getString("run_seconds");
                            String battery_percent = jsonObject.getString("battery_percent");
                            String rssi = jsonObject.getString("rssi");
                            // The first reading, or a changed rssi, flashes the quality and
                            // device-count numbers green for 500 ms. getNetworkspeed may recolor
                            // tv_parcent in between, and whichever runs last sets its final color.
                            if (TextUtils.isEmpty(lastRssi) || !lastRssi.equals(rssi)) {
                                tv_parcent.setTextColor(getResources().getColor(R.color.text_green));
                                tv_device_num.setTextColor(getResources().getColor(R.color.text_green));
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        tv_parcent.setTextColor(getResources().getColor(R.color.text_blue));
                                        tv_device_num.setTextColor(getResources().getColor(R.color.text_blue));
                                    }
                                }, 500);
                            }
                            lastRssi = rssi;
                            // One-time connected setup. isFirst is cleared first, so the
                            // setSuccess(4) call below only adds the button and does not start a
                            // second read.
                            if (isFirst) {
                                isFirst = false;
                                iv_connect_state.setImageResource(R.drawable.icon_connecting);
                                tv_connect_desc.setText("已连接");
                                tv_connect_again.setVisibility(View.VISIBLE);
                                tv_connect_again2.setVisibility(View.GONE);
                                tv_connect_again.setText("重新连接");
                                sliding_layout.setTouchEnabled(true);
                                sliding_layout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                                setSuccess(1);
                                setSuccess(2);
                                setSuccess(3);
                                setSuccess(4);
                                if (sonnyJackDragView != null) {
                                    sonnyJackDragView.show();
                                }
                                // Starts the read-back of the MTU and 4G settings, which keeps
                                // itself going through message 1.
                                handlerRequest.sendEmptyMessage(1);
                            }
                            // Each read also refreshes the alias and the speed label, so a rename
                            // appears on the next poll.
                            request();
                            getNetworkspeed(rssi);
                            tv_device_num.setText(wifi_clients_num + "台");
                            // Next poll in two seconds, through message 0.
                            handlerRequest.sendEmptyMessageDelayed(0, 2000);
                        } else {
                            // A missing body, a parse error, a non-200 reply and a transport
                            // failure are handled alike. On the first read the check chain reruns
                            // once with isFirst now false, so that rerun stops at the checks and
                            // starts no read. On later reads the error screen replaces the panel
                            // and the poll stops.
                            if (isFirst) {
                                isFirst = false;
                                setDefault();
                                checkWifi();
                                requestIccidList();
                            } else {
                                Toast.makeText(context, "发生错误，请重试", Toast.LENGTH_SHORT).show();
                                setDefault2();
                            }
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                        if (isFirst) {
                            isFirst = false;
                            setDefault();
                            checkWifi();
                            requestIccidList();
                        } else {
                            Toast.makeText(context, "发生错误，请重试", Toast.LENGTH_SHORT).show();
                            setDefault2();
                        }
                    }
                } else {
                    if (isFirst) {
                        isFirst = false;
                        setDefault();
                        checkWifi();
                        requestIccidList();
                    } else {
                        Toast.makeText(context, "发生错误，请重试", Toast.LENGTH_SHORT).show();
                        setDefault2();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissLoadingDialog();
                Log.d("TAG", "onResponse: " + t);
                if (isFirst) {
                    isFirst = false;
                    setDefault();
                    checkWifi();
                    requestIccidList();
                } else {
                    Toast.makeText(context, "发生错误，请重试", Toast.LENGTH_SHORT).show();
                    setDefault2();
                }
            }
        });
    }

    /**
     * 第二种设备：获取设备状态信息
     */
    private void getInfo01() {
        // The same loop as getInfo for the second device type, with sta_count as the client count.
        // It sends no message 1, so the MTU/4G read-back never runs for this device.
        RetrofitFactory.getQuickApi().getInfo(GET01_INFO_URL).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (isFirst) {
                    dismissLoadingDialog();
                }
                if (response.code() == 200) {
                    JSONObject jsonObject;
                    try {
                        if (response.body() != null) {
                            jsonObject = new JSONObject(response.body().string());
                            String sta_count = jsonObject.getString("sta_count");
                            String rssi = jsonObject.getString("rssi");
                            // An empty rssi is taken as not logged in. login01 posts the login and
                            // reads status again on success, while this reply still goes on to
                            // update the panel and schedule its own next read.
                            if (rssi.length() == 0) {
                                //登录
                                login01();
                            }
                            if (TextUtils.isEmpty(lastRssi) || !lastRssi.equals(rssi)) {
                                tv_parcent.setTextColor(getResources().getColor(R.color.text_green));
                                tv_device_num.setTextColor(getResources().getColor(R.color.text_green));
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        tv_parcent.setTextColor(getResources().getColor(R.color.text_blue));
                                        tv_device_num.setTextColor(getResources().getColor(R.color.text_blue));
                                    }
                                }, 500);
                            }
                            lastRssi = rssi;
                            // The same one-time setup as getInfo, without starting the read-back.
                            // The button is shown before setSuccess here, which works because
                            // addbtn created it when the chain's setSuccess(4) queued this read.
                            if (isFirst) {
                                isFirst = false;
                                iv_connect_state.setImageResource(R.drawable.icon_connecting);
                                tv_connect_desc.setText("已连接");
                                tv_connect_again.setVisibility(View.VISIBLE);
                                tv_connect_again2.setVisibility(View.GONE);
                                tv_connect_again.setText("重新连接");
                                sliding_layout.setTouchEnabled(true);
                                sliding_layout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                                if (sonnyJackDragView != null) {
                                    sonnyJackDragView.show();
                                }
                                setSuccess(1);
                                setSuccess(2);
                                setSuccess(3);
                                setSuccess(4);
                            }
                            request();
                            getNetworkspeed(rssi);
                            tv_device_num.setText(sta_count + "台");
                            handlerRequest.sendEmptyMessageDelayed(0, 2000);
                        } else {
                            if (isFirst) {
                                isFirst = false;
                                setDefault();
                                checkWifi();
                                requestIccidList();
                            } else {
                                Toast.makeText(context, "发生错误，请重试", Toast.LENGTH_SHORT).show();
                                setDefault2();
                            }
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                        if (isFirst) {
                            isFirst = false;
                            setDefault();
                            checkWifi();
                            requestIccidList();
                        } else {
                            Toast.makeText(context, "发生错误，请重试", Toast.LENGTH_SHORT).show();
                            setDefault2();
                        }
                    }
                } else {
                    if (isFirst) {
                        isFirst = false;
                        setDefault();
                        checkWifi();
                        requestIccidList();
                    } else {
                        Toast.makeText(context, "发生错误，请重试", Toast.LENGTH_SHORT).show();
                        setDefault2();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissLoadingDialog();
                Log.d("TAG", "onResponse: " + t);
                if (isFirst) {
                    isFirst = false;
                    setDefault();
                    checkWifi();
                    requestIccidList();
                } else {
                    Toast.makeText(context, "发生错误，请重试", Toast.LENGTH_SHORT).show();
                    setDefault2();
                }
            }
        });
    }

    /**
     * 第二种设备：登录设备后台
     */
    private void login01() {
        // The login fields are posted as a fixed string carrying an encoded password. A 200
        // triggers another getInfo01; any other code fails step 2.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "goformId=LOGIN&password=YWRtaW4=");
        RetrofitFactory.getQuickApi().post01Login(GET01_LOGIN_URL, body).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    getInfo01();
                } else {
                    Toast.makeText(context, "发生错误，请重试", Toast.LENGTH_SHORT).show();
                    setFail(2);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A transport failure only closes the dialog and shows a toast; the step images
                // stay as they are.
                dismissLoadingDialog();
                Log.d("TAG", "onResponse: " + t);
                Toast.makeText(context, "发生错误，请重试4", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Maps a dBm reading to a label, a color and a percentage. The bands are half-open:
     * [-120,-115) 微弱, [-115,-110) 较弱, [-110,-105) 中等, [-105,-97) 较强, and -97 and up 很强. Below -120
     * stays 无信号. For example, -112 falls in [-115,-110) and shows 较弱.
     */
    private void setRssi(double rssi) {
        recordSignal = rssi;
        Log.e("hel", "setRssi: " + rssi);
        String title = "无信号";
        int color = getResources().getColor(R.color.text_red);

        if (rssi >= -120 && rssi < -115) {
            title = "微弱";
            color = getResources().getColor(R.color.text_red);
        } else if (rssi >= -115 && rssi < -110) {
            title = "较弱";
            color = getResources().getColor(R.color.color_red);
        } else if (rssi >= -110 && rssi < -105) {
            title = "中等";
            color = getResources().getColor(R.color.c_f9a41d);
        } else if (rssi >= -105 && rssi < -97) {
            title = "较强";
            color = getResources().getColor(R.color.text_blue);
        } else if (rssi >= -97) {
            title = "很强";
            color = getResources().getColor(R.color.green_dashboard);
        }

        // Linear scale with -180 dBm as 0% and -60 dBm as 100%. For example, -100 gives 80 * 100 /
        // 120, about 66.67, and the progress bar gets the truncated 66. Readings above -60 exceed
        // 100 and readings below -180 go negative; nothing here clamps them.
        double percent = (rssi - (-180)) * 100 / 120;
        tv_xinhao_desc.setText(title);
        tv_xinhao_desc.setTextColor(color);
        tv_parcent.setText(Arith.removeZero("" + percent) + "%");
        hprogress_bar_register.setRssiText(Arith.removeZero("" + rssi));
        hprogress_bar_register.setProgress((int) percent);
    }

    /**
     * Handles three message kinds. 0 reads the device status again (the poll), 1 re-reads the
     * router's MTU and 4G settings, and 2 is the one-second recording tick.
     */
    Handler handlerRequest = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The poll reads from whichever device type the check chain detected.
            if (msg.what == 0) {
                if (isNoMtu) {
                    getInfo01();
                } else {
                    getInfo();
                }
            } else if (msg.what == 1) {
                get4GMTU();
            } else if (msg.what == 2) {
                // At 60 the tick stops without rescheduling and saves the session the same way as
                // the manual stop.
                if (secondTime == 60) {
                    //到达60s结束纪录
                    isRecording = false;
                    tv_start_record.setText("开始记录");
                    tv_start_record.setBackgroundResource(R.drawable.round_gray_dark);
                    handlerRequest.removeMessages(2);
                    List<SpeedRecordBean2> list = new ArrayList<>();
                    String listStr = sp.getString("listStr", null);
                    if (!TextUtils.isEmpty(listStr)) {
                        Gson gson = new Gson();
                        list = gson.fromJson(listStr, new TypeToken<List<SpeedRecordBean2>>() {
                        }.getType());
                    }

                    if (recordDatas.size() > 0) {
                        Gson gson = new Gson();
                        if (list != null) {
                            list.addAll(0, recordDatas);
                            String str = gson.toJson(list);
                            sp.edit().putString("listStr", str).commit();
                        } else {
                            String str = gson.toJson(recordDatas);
                            sp.edit().putString("listStr", str).commit();
                        }
                    }
                } else {
                    // Samples every third second (0, 3, …, 57), so a full run stores 20 samples.
                    if (secondTime % 3 == 0) {
                        SpeedRecordBean2 bean = new SpeedRecordBean2();
                        // Only the first sample of a session is flagged as the header.
                        bean.setHeader(recordDatas.size() == 0);
                        bean.setDate(getDateTime(new Date()));
                        // Values are copied from what the panel shows at that moment, so a sample
                        // repeats the last poll's figures rather than querying the router.
                        bean.setRecordQuality(tv_parcent.getText().toString());
                        bean.setRecordSpeed(tv_speed.getText().toString().replace("/s", ""));
                        bean.setRecordSignal(recordSignal + "dBm");
                        // Keeps only the RGB part of tv_speed's color, so 0xFFC40233 becomes
                        // #C40233.
                        bean.setRecordColor(String.format("#%06X", (0xFFFFFF & tv_speed.getCurrentTextColor())));
                        recordDatas.add(bean);
                        recordAdapter.notifyDataSetChanged();
                    }
                    secondTime++;
                    // The label shows elapsed seconds, e.g. 暂停记录(1) after the first tick.
                    tv_start_record.setText("暂停记录(" + secondTime + ")");
                    tv_start_record.setBackgroundResource(R.drawable.round_blue_little2);
                    // Reschedules itself every second. setDefault, setDefault2, hiding the
                    // fragment or the manual stop remove it.
                    handlerRequest.sendEmptyMessageDelayed(2, 1000);
                }
            }
        }
    };
    /**
     * Written only by pingWifi, when ROUTER2 answered. It selects getInfo01 over getInfo and so
     * also skips the MTU read-back.
     */
    private boolean isNoMtu = false;

    /**
     * Reads the router's current MTU and network mode, redraws the optimize panel, then
     * reschedules itself through message 1 in two seconds.
     */
    private void get4GMTU() {
        RetrofitFactory.getQuickApi().get4GMTU(GET4GMTU_URL).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    try {
                        if (response.body() != null) {
                            Reset4gMtuBean jsonObject = ParseUtils.parseJson(response.body().string(), Reset4gMtuBean.class);
                            reset4GMTUJson = new Gson().toJson(jsonObject);
                            String mtu = jsonObject.getMtu();
                            String nw_mode = jsonObject.getNW_mode();
                            Log.e("hel", "onResponse: mtu:" + mtu + ",4g:" + nw_mode);
                            // Both settings optimized (mtu 1250 and NW_mode 2) shows the all-done
                            // panel with the restore button. Only one optimized shows that row's
                            // check mark and keeps 一键优化, and neither shows both rows as
                            // actionable.
                            if (!TextUtils.isEmpty(mtu) && mtu.equals("1250") && !TextUtils.isEmpty(nw_mode) && nw_mode.equals("2")) {
                                ll_youhua_4g.setVisibility(View.GONE);
                                ll_youhua_mtu.setVisibility(View.GONE);
                                iv_arrow.setVisibility(View.GONE);
                                tv_youhua_title.setText("已完成全部优化建议");
                                tv_youhua_title.setTextColor(getResources().getColor(R.color.text_blue));
                                tv_youhua.setText("恢复设置");
                                ll_youhua_finish.setVisibility(View.VISIBLE);
                            } else if (!TextUtils.isEmpty(mtu) && mtu.equals("1250")) {
                                ll_youhua_4g.setVisibility(View.VISIBLE);
                                ll_youhua_mtu.setVisibility(View.VISIBLE);
                                iv_arrow.setVisibility(View.VISIBLE);
                                tv_youhua_title.setText("全部优化后网速大约能提升20%");
                                tv_youhua_title.setTextColor(getResources().getColor(R.color.black));
                                tv_youhua.setText("一键优化");
                                ll_youhua_finish.setVisibility(View.GONE);
                                tv_youhua_mtu.setVisibility(View.INVISIBLE);
                                iv_youhua_mtu_success.setVisibility(View.VISIBLE);
                                tv_youhua_4g.setVisibility(View.VISIBLE);
                                iv_youhua_4g_success.setVisibility(View.GONE);
                            } else if (!TextUtils.isEmpty(nw_mode) && nw_mode.equals("2")) {
                                ll_youhua_4g.setVisibility(View.VISIBLE);
                                ll_youhua_mtu.setVisibility(View.VISIBLE);
                                iv_arrow.setVisibility(View.VISIBLE);
                                tv_youhua_title.setText("全部优化后网速大约能提升20%");
                                tv_youhua_title.setTextColor(getResources().getColor(R.color.black));
                                tv_youhua.setText("一键优化");
                                ll_youhua_finish.setVisibility(View.GONE);
                                tv_youhua_mtu.setVisibility(View.VISIBLE);
                                iv_youhua_mtu_success.setVisibility(View.GONE);
                                tv_youhua_4g.setVisibility(View.INVISIBLE);
                                iv_youhua_4g_success.setVisibility(View.VISIBLE);
                            } else {
                                ll_youhua_4g.setVisibility(View.VISIBLE);
                                ll_youhua_mtu.setVisibility(View.VISIBLE);
                                iv_arrow.setVisibility(View.VISIBLE);
                                tv_youhua_title.setText("全部优化后网速大约能提升20%");
                                tv_youhua_title.setTextColor(getResources().getColor(R.color.black));
                                tv_youhua.setText("一键优化");
                                ll_youhua_finish.setVisibility(View.GONE);
                                tv_youhua_mtu.setVisibility(View.VISIBLE);
                                iv_youhua_mtu_success.setVisibility(View.GONE);
                                tv_youhua_4g.setVisibility(View.VISIBLE);
                                iv_youhua_4g_success.setVisibility(View.GONE);
                            }
                        }
                        // The next read is queued only after a 200 reply handled without an
                        // exception. A non-200 reply, a transport failure or a thrown exception
                        // ends the read-back until message 1 is sent again.
                        handlerRequest.sendEmptyMessageDelayed(1, 2000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("TAG", "onResponse: " + t);
            }
        });
    }

    /**
     * 根据接口获取网速
     *
     * @param rssi
     */
    private void getNetworkspeed(String rssi) {
        // The signal panel updates from this rssi right away, before the speed table arrives.
        setRssi(Arith.string2double(rssi));

        RetrofitFactory.getQuickApi().getNetworkspeed(GETNETWORKSPEED, UserInfo.phone).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    try {
                        if (response.body() != null) {
                            NetSpeedBean jsonObject = ParseUtils.parseJson(response.body().string(), NetSpeedBean.class);
                            if (jsonObject.getCode().equals("1")) {
                                List<NetSpeedBean.DataBean> data = jsonObject.getData();
                                // These defaults apply when no range matches or the list is empty:
                                // 0M/s in red.
                                String speed = "0M/s";
                                String speedColor = "#C40233";
                                // The first entry whose [min, max] contains rssi wins, with both
                                // bounds inclusive. With ranges [-110,-100] and [-100,-90], a
                                // reading of -100 picks the first.
                                for (int i = 0; i < data.size(); i++) {
                                    double max = Arith.string2double(data.get(i).getMax());
                                    double min = Arith.string2double(data.get(i).getMin());
                                    if (Arith.string2double(rssi) >= min && Arith.string2double(rssi) <= max) {
                                        speed = data.get(i).getSpeed();
                                        speedColor = data.get(i).getColor();
                                        break;
                                    }
                                }
                                tv_speed.setText(speed);
                                // Color.parseColor throws on a malformed color string. setText has
                                // already run, so the new speed then keeps the old colors.
                                tv_speed.setTextColor(Color.parseColor(speedColor));
                                tv_parcent.setTextColor(Color.parseColor(speedColor));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("TAG", "onResponse: " + t);
            }
        });
    }

    /**
     * Formats in the device's default time zone; a null date gives an empty string.
     */
    public String getDateTime(Date date) {
        if (date == null) {
            return "";
        } else {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return df.format(date);
        }
    }

    /**
     * 显示加载自定义弹窗
     */
    public void showLoadingDialog(String title) {
        // Any dialog already open is dismissed before the new one is built.
        dismissLoadingDialog();
        alertDialog = new AlertDialog.Builder(getActivity(), R.style.NoBackGroundDialog).create();
        alertDialog.setCancelable(true);
        alertDialog.show();
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.loading_alert_text, null);
        TextView tv_loading = v.findViewById(R.id.tv_loading);
        tv_loading.setText(title);
        // The content is set after show(), because an AlertDialog from Builder.create() installs
        // its own layout when first shown and would override an earlier setContentView.
        alertDialog.setContentView(v);
        alertDialog.setCanceledOnTouchOutside(true);
        // No dimming behind the dialog; touching outside it or pressing back cancels it.
        alertDialog.getWindow().setDimAmount(0f);
    }

    /**
     * 隐藏加载弹窗
     */
    public void dismissLoadingDialog() {
        // Does nothing when no dialog was created or it is already closed.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    private void request() {
        // The alias lookup runs only for is_sl other than 1. With is_sl 1 nothing is requested and
        // the name row keeps its current text.
        int is_sl = context.getSharedPreferences("user", Context.MODE_PRIVATE).getInt("is_sl", 0);
        if (is_sl == 1) {

        } else {
            RetrofitFactory.getApi().getIccidInfo(UserInfo.CurrentIccid).enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.code() == 200) {
                        JSONObject jsonObject;
                        try {
                            if (response.body() != null) {
                                jsonObject = new JSONObject(response.body().string());
                                // Any code other than 0 is read as success. The reply's new_iccid
                                // and alias_name go into UserInfo, and the alias into the name
                                // row.
                                if (jsonObject.getInt("code") != 0) {
                                    JSONObject info = jsonObject.getJSONObject("info");
                                    UserInfo.newIccid = info.getString("new_iccid");
                                    UserInfo.name = info.getString("alias_name");
                                    tv_device_id.setText(info.getString("alias_name"));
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
    }

    /**
     * 设置修改别名弹窗
     */
    private void initBottomDialog() {
        // Rename sheet, built once per onCreateView. etName is kept so the edit icon can prefill
        // it.
        bottomSheetDialog = new BottomSheetDialog(requireActivity(), R.style.NoBackGroundDialog);
        View view = getLayoutInflater().inflate(R.layout.dialog_bottom_edit_name, null);
        etName = view.findViewById(R.id.etName);
        view.findViewById(R.id.btnAlterName).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String etNameStr = etName.getText().toString();
                // Empty names are rejected locally. The sheet closes only when the server answers
                // code 1.
                if (etNameStr.isEmpty()) {
                    Toast.makeText(context, "名称不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    requestAlertName(etNameStr);
                }
            }
        });
        bottomSheetDialog.setContentView(view);
    }

    /**
     * 设置设备列表弹窗
     */
    private void initpopupRvWindow() {
        // Built once for the fragment's life; later initView calls keep the existing window,
        // adapter and list.
        if (popupRvWindow == null) {
            View popupView = View.inflate(getActivity(), R.layout.popup_rv, null);
            GridView gridViewDevice = popupView.findViewById(R.id.gridViewDevice);
            LinearLayout pop_bottom = popupView.findViewById(R.id.pop_bottom);
            /* 设置Adapter适配器 */
            adapter = new MyAdapter<Device>(deviceArrayList, R.layout.item_device_home) {
                @Override
                public void bindView(MyAdapter.ViewHolder holder, Device obj) {
                    holder.setOnClickListener(R.id.clDevice, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Picking a device row stores its ICCID under both currentIccid and
                            // iccid and in UserInfo, then reloads the alias and closes the popup.
                            // It then restarts the whole check chain with isFirst set, as on
                            // entering the tab.
                            SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit(); // 修改数据
                            editor.putString("currentIccid", obj.getIccid());
                            editor.putString("iccid", obj.getIccid());
                            editor.apply();
                            UserInfo.CurrentIccid = obj.getIccid();
                            UserInfo.iccid = obj.getIccid();
                            notifyDataSetChanged();
                            request();
                            hideDialog();
                            isFirst = true;
                            setDefault();
                            checkWifi();
                            requestIccidList();
                        }
                    });
                    // The radio icon switches the device the same way but does not rerun the
                    // checks, so the status poll keeps its current state.
                    holder.setOnClickListener(R.id.ivSelector, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit(); // 修改数据
                            editor.putString("currentIccid", obj.getIccid());
                            editor.putString("iccid", obj.getIccid());
                            editor.apply();
                            UserInfo.CurrentIccid = obj.getIccid();
                            UserInfo.iccid = obj.getIccid();
                            notifyDataSetChanged();
                            request();
                            hideDialog();
                        }
                    });
                    // The item flagged as last is the add-device entry: a gray background and a
                    // scan link in place of device details.
                    if (obj.isLast()) {
                        holder.setBackground(R.id.clDevice, ContextCompat.getDrawable(context, R.drawable.shape_device_dialog_gray));
                        holder.setVisibility(R.id.llScan, View.VISIBLE);
                        holder.setOnClickListener(R.id.llScan, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //扫码激活
                                startActivity(new Intent(context, AddDeviceActivity.class));
                                hideDialog();
                            }
                        });
                    } else {
                        holder.setVisibility(R.id.llScan, View.GONE);
                        holder.setText(R.id.tvName, obj.getAlias_name());
                        holder.setText(R.id.tvId, "ID:" + obj.getIccid());
                        holder.setText(R.id.tvBalance, "￥" + obj.getC_balance());
                        // icstatus 00 shows the normal state icon; any other value shows the error
                        // icon.
                        if (obj.getIcstatus().equals("00")) {
                            holder.setImageResource(R.id.ivState, R.drawable.icon_state_normal);
                        } else {
                            holder.setImageResource(R.id.ivState, R.drawable.icon_state_error);
                        }
                        // The current device gets the selected background and light text. Warnings
                        // (not real-named, no package) are yellow here and red on unselected rows.
                        if (obj.getIccid().equals(UserInfo.CurrentIccid)) {
                            holder.setTextColor(R.id.tvBalance, ContextCompat.getColor(context, R.color.white));
                            holder.setTextColor(R.id.tvName, ContextCompat.getColor(context, R.color.white));
                            holder.setTextColor(R.id.tvId, ContextCompat.getColor(context, R.color.gray));
                            holder.setBackground(R.id.clDevice, ContextCompat.getDrawable(context, R.drawable.bg_device_dialog_selected));
                            holder.setImageResource(R.id.ivSelector, R.drawable.icon_device_dialog_selected);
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
            pop_bottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupRvWindow.dismiss();
                }
            });
            // Full-screen and focusable, and closed by touches outside its content. The
            // transparent background leaves all visuals to the popup's own layout.
            popupRvWindow = new PopupWindow(getActivity());
            popupRvWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
            popupRvWindow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
            popupRvWindow.setContentView(popupView);
            popupRvWindow.setOutsideTouchable(true);
            popupRvWindow.setFocusable(true);
            ColorDrawable dw = new ColorDrawable(0x00000000);
            popupRvWindow.setBackgroundDrawable(dw);
        }
    }

    /**
     * 请求服务器，修改别名
     *
     * @param etNameStr 修改的别名
     */
    private void requestAlertName(String etNameStr) {
        // Renames the current device on the server. On code 1 the sheet closes; otherwise the
        // server's msg is shown. The name row is not updated here, and the next request() call
        // shows the new alias.
        RetrofitFactory.getApi().setAliasName(UserInfo.CurrentIccid, etNameStr).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    JSONObject jsonObject;
                    try {
                        if (response.body() != null) {
                            jsonObject = new JSONObject(response.body().string());
                            if (jsonObject.getInt("code") == 1) {
                                Toast.makeText(context, "设置成功", Toast.LENGTH_SHORT).show();
                                if (bottomSheetDialog.isShowing()) {
                                    bottomSheetDialog.dismiss();
                                }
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
     * 请求服务器，获取已绑定设备列表
     */
    private void requestIccidList() {
        // Loads the user's devices by phone and refills deviceArrayList in place. A code other
        // than 1, a non-200 reply or a transport failure leaves the previous list.
        RetrofitFactory.getApi().getIccidList(UserInfo.phone).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    try {
                        if (response.body() != null) {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            if (jsonObject.getInt("code") == 1) {
                                // The list is cleared first and then filled. A JSON error partway
                                // leaves it partly filled and the adapter not notified.
                                deviceArrayList.clear();
                                JSONArray jsonArray = jsonObject.getJSONArray("list");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    Device device = new Device();
                                    JSONObject Object = jsonArray.getJSONObject(i);
                                    device.setIccid(Object.getString("iccid"));
                                    device.setIspick(Object.getInt("ispick"));
                                    device.setC_balance(Object.getString("c_balance"));
                                    device.setPay_Status(Object.getInt("pay_status"));
                                    device.setIcstatus(Object.getString("icstatus"));
                                    device.setAlias_name(Object.getString("alias_name"));
                                    device.setBuy_id(Object.getInt("buy_id"));
                                    deviceArrayList.add(device);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } catch (JSONException | IOException e) {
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
     * 判断是否显示定制logo
     */
    public void panduanshuolang() {
        // is_sl 1 shows the custom logo view with the stored daren text; any other value hides it.
        SharedPreferences prefs = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        int is_sl = prefs.getInt("is_sl", 0);
        FrameLayout sl_bg_view = rootView.findViewById(R.id.sl_bg_view);
        TextView logoText = rootView.findViewById(R.id.logoText);
        if (is_sl == 1) {
            sl_bg_view.setVisibility(View.VISIBLE);
            String daren = prefs.getString("daren", "");
            logoText.setText(daren);
        } else {
            // INVISIBLE still reserves the view's space in the layout.
            sl_bg_view.setVisibility(View.INVISIBLE); // 如果为0，隐藏视图
        }
    }

    /**
     * 隐藏弹窗
     */
    public void hideDialog() {
        // Dismisses the device popup if it has been built.
        if (popupRvWindow != null) {
            popupRvWindow.dismiss();
        }
    }

    /**
     * Each tick, one second after the last, shows the current count and decrements it. Starting at
     * 10, the text shows 10 after one second and 1 after ten, and the dialog closes on the
     * eleventh tick, once the count is 0.
     */
    private void startCountdown() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (countdown > 0) {
                    dialogMessage.setText("倒计时: " + countdown + " 秒");
                    countdown--;
                    startCountdown();
                } else {
                    customDialog.dismiss();
                }
            }
        }, 1000);
    }

    public void showtanchuang() {
    }

    public void onConfirmButtonClick(View view) {
        // 在这里处理点击事件
        customDialog.dismiss();
    }

    /**
     * Opens the in-app web page activity on a speed-test page with a title. The same bundle is
     * passed both as intent extras and as start options.
     */
    private void wangyetaocan() {
        Bundle bundle = new Bundle();
        bundle.putString("URL", "https://m.speedtest.cn/");
        bundle.putString("title", "测网速");
        Intent intent = new Intent(getActivity(), AuthenticationActivity.class);
        intent.putExtras(bundle);
        startActivity(intent, bundle);
    }

    /**
     * 添加反馈按钮
     */
    private void addbtn() {

        // The button is created once and reused. setUserVisibleHint hides it, and the first status
        // read shows it.
        if (sonnyJackDragView == null) {
            ImageView view = new ImageView(context);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setImageResource(R.drawable.fankui);
            view.setOnClickListener(view1 -> {
                //上传数据到服务器
                sendDataToServer();
            });
            int defaultLeft = 0;
            int defaultTop = 200;
            WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
                int width = metrics.widthPixels;
                int height = (int) (metrics.heightPixels * 0.6);
                // The default spot is 150 px from the right edge (the button's own size) and 60%
                // down the screen. On a 1080x2400 display it starts at left 930, top 1440.
                defaultLeft = width - 150;
                defaultTop = height;
            }
            sonnyJackDragView = new SonnyJackDragView.Builder()
                    .setActivity(getActivity())
                    .setDefaultLeft(defaultLeft)
                    .setDefaultTop(defaultTop)
                    .setNeedNearEdge(true)
                    .setSize(150)
                    .setView(view)
                    .build();
        }

    }

    private void sendDataToServer() {
        // Sends only after at least one status read, since lastRssi stays empty until then.
        if (!TextUtils.isEmpty(lastRssi)) {
            SharedPreferences sp = context.getSharedPreferences("speed_record", Context.MODE_PRIVATE);
            List<SpeedRecordBean2> list = new ArrayList<>();
            String listStr = sp.getString("listStr", null);
            StringBuilder str = new StringBuilder();
            if (!TextUtils.isEmpty(listStr)) {
                Gson gson = new Gson();
                list = gson.fromJson(listStr, new TypeToken<List<SpeedRecordBean2>>() {
                }.getType());
                // Saved sessions are stored newest first, so walking backwards lists the samples
                // oldest first, each as one time line and one rssi line.
                for (int i = list.size() - 1; i >= 0; i--) {
                    SpeedRecordBean2 bean2 = list.get(i);
                    str.append("时间/").append(bean2.getDate()).append("\nrssi/").append(bean2.getRecordSignal()).append("\n");
                }
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("phone", UserInfo.phone);
                jsonObject.put("iccid", UserInfo.CurrentIccid);
                jsonObject.put("rssi", lastRssi);
                // Also carries phone and ICCID. extend is added only when some samples were saved.
                jsonObject.put("platform", "2");
                if (str.length() > 0)
                    jsonObject.put("extend", str.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String json = jsonObject.toString();
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            // Reuses the post01Login call to post this JSON to the log endpoint; on a 200 reply
            // the server's msg is shown.
            RetrofitFactory.getQuickApi().post01Login(System.getProperty("crm.partner.url", "https://crm.partner.example") + "/api/crms/app/log", body).enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.code() == 200) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            String msg = jsonObject.getString("msg");
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    } else {
                        Toast.makeText(context, "发生错误，请重试", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    dismissLoadingDialog();
                    Log.d("TAG", "onResponse: " + t);
                    Toast.makeText(context, "发生错误，请重试4", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(context, "未连接设备WiFi", Toast.LENGTH_SHORT).show();
        }
    }
}
