/*
 * Runs a network self-inspection and a speed test for the selected device, and also hosts a device
 * picker and a rename sheet. The inspection is a chain of callbacks: checkWifi settles step 1 on
 * the spot, then requestManageInfo, pingWifi, requestState and requestFlowInfo settle steps 2 to
 * 4. When every step passes, the fragment switches to the speed panel and clicks tvSpeedTest
 * itself. A speed test starts a ping thread that parses latency, loss and jitter into shared
 * fields, while SpeedTestTask downloads through SpeedTestSocket and then starts the object upload
 * built in initUpload. The phase field type, the speed values and isPing are shared between
 * library threads and main-thread posts that move the dashboard needle, and setUserVisibleHint
 * stops any run and resets both panels when the fragment becomes visible.
 */
package com.garlenix.wifi.fragment;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.loader.ResourceStreamLoader;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.garlenix.wifi.AddDeviceActivity;
import com.garlenix.wifi.MyApplication;
import com.garlenix.wifi.PackageActivity;
import com.garlenix.wifi.R;
import com.garlenix.wifi.adapter.MyAdapter;
import com.garlenix.wifi.bean.Device;
import com.garlenix.wifi.network.RetrofitFactory;
import com.garlenix.wifi.util.Network;
import com.garlenix.wifi.util.UserInfo;
import com.garlenix.wifi.view.DashboardView1;
import com.garlenix.wifi.view.PrepareProgressBar;
import com.garlenix.wifi.view.SelfInspectionProgressBar;

import fr.bmartel.speedtest.SpeedTestReport;
import fr.bmartel.speedtest.SpeedTestSocket;
import fr.bmartel.speedtest.inter.ISpeedTestListener;
import fr.bmartel.speedtest.model.SpeedTestError;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SpeedFragment extends Fragment implements View.OnClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ROUTER = System.getProperty("router.address", "192.168.1.1");

    private String mParam1;
    private String mParam2;
    private Context context;
    private View rootView;
    private PrepareProgressBar prepareProgressBar;
    private DashboardView1 dashboardView;
    private TextView tvDownloadSpeed;
    private TextView tvUploadSpeed;
    private ImageView ivDownload;
    private ImageView ivUpload;
    private NestedScrollView scrollView;
    private ConstraintLayout clSelfInspection;
    private ConstraintLayout clSpeedMeasure;
    private TextView tvDelayed;
    private TextView tvShakeAndPacketLoss;
    private TextView tvOperatorAndSignal;
    private TextView tvFlowInfo;
    private TextView tvFlowJump;
    private ImageView ivGif;
    private RotateAnimation rotateAnimation;
    private ImageView ivDeviceList;
    private ImageView ivEditName;
    private TextView tvDeviceId;
    private TextView tvDeviceStateTop;
    private View maskView;
    private GridView gridViewDevice;
    private BaseAdapter adapter;
    private ArrayList<Device> deviceArrayList;
    private BottomSheetDialog bottomSheetDialog;
    private EditText etName;
    private ImageView ivSelfInspection;
    private SelfInspectionProgressBar selfInspectionProgressBar;
    private TextView textView1;
    private TextView textView2;
    private LinearLayout llStates;
    private ImageView ivInspectionState;
    private ObjectAnimator inspectAnimator;
    private ImageView ivOption1;
    private ImageView ivOption2;
    private ImageView ivOption3;
    private ImageView ivOption4;
    private TextView tvOption1;
    private TextView tvOption2;
    private TextView tvOption3;
    private TextView tvOption4;
    private ObjectAnimator animator;
    /**
     * Latency text written by the ping thread and shown by the download progress post. It stays
     * null until ping parses a reply line containing "time=".
     */
    private String delayed;
    /**
     * Jitter and loss text, also written by the ping thread. They start empty and keep the values
     * from the last run until new lines are parsed.
     */
    private String shake = "";
    private String packetLoss = "";
    private TextView tvTips;
    private TextView tvTipsDetail;
    /**
     * Set by upLoadTest just before the upload starts. The progress callback in initUpload
     * measures elapsed time from it.
     */
    long startTime = 0;
    /**
     * Last computed upload rate. When the elapsed time is zero the previous value is kept and
     * shown again.
     */
    float uploadSpeed = 0;
    /**
     * Scale factor applied to the download reading in onProgress and to the upload reading in
     * initUpload before display. For example, a measured 10.00 is shown as 15.00.
     */
    float multiple = 1.5f;
    /**
     * Filled by requestAddress with the ISP name from the server, and by getWiFiInfo with the RSSI
     * in dBm as text.
     */
    private String operator = "";
    private String signal = "";
    float posX = 0, posY = 0, curPosX = 0, curPosY = 0;
    //网速测试
    private TextView tvSpeedTest;
    /**
     * Replaced by each SpeedTestTask run. setUserVisibleHint uses the latest instance to clear
     * listeners and force a stop.
     */
    SpeedTestSocket speedTestSocket;
    /**
     * Download reading written on the speed-test library thread and read later in a main-thread
     * post. A newer progress call can overwrite it before that post runs.
     */
    private float speed;
    /**
     * The ping read loop continues only while this is true. It is set before the ping thread
     * starts and cleared by onError, by the type-2 completion and by uploadFinished.
     */
    private boolean isPing = false;
    //建立进程对象
    Process pro;
    /**
     * Speed-test phase: 0 until the first run, 1 once the download starts, 2 once the download
     * completes. It is not set back to 0 after the upload; the next run sets it to 1 again.
     */
    int type = 0;
    /**
     * Current line of ping output, held in a field rather than a local, and reused by each call to
     * ping.
     */
    String line = null;

    OSS oss;
    OSSAsyncTask task;
    PutObjectRequest put;
    /**
     * Default download target comes from a system property. requestManageInfo replaces it with the
     * server's down_url when inspection step 2 gets a code-1 answer.
     */
    private String downloadUrl = System.getProperty("speedtest.download.url", "https://downv6.qq.com/qqweb/QQ_1/android_apk/Android_8.8.88.7830_537117916_HB.64.apk");
    BufferedReader buf;
    /**
     * The current run. A run that has not finished is cancelled before a new one starts, and the
     * run is cancelled on becoming visible.
     */
    SpeedTestTask speedTestTask;
    /**
     * Set from the "ip" field in requestManageInfo and passed to requestAddress when a speed test
     * starts. It is null until that response has arrived.
     */
    private String ipAddress;

    public SpeedFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SpeedFragment.
     */
    public static SpeedFragment newInstance(String param1, String param2) {
        SpeedFragment fragment = new SpeedFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (rootView == null) {
            // Inflated once per fragment instance, and the cached view is returned when the view
            // is created again. initView, initListener and initBottomDialog still run every time,
            // so fields, the adapter, the dialog and the upload request are rebuilt each time.
            rootView = inflater.inflate(R.layout.fragment_speed, container, false);
        }
        // The application context is used for toasts, resources and preferences, so those calls do
        // not depend on the fragment being attached.
        context = MyApplication.getInstance();
        // initView must run before initListener, which attaches listeners to the views it binds.
        // initBottomDialog uses requireActivity, so it needs an attached activity.
        initView();
        initListener();
        initBottomDialog();
        return rootView;
    }

    private void initListener() {
        tvSpeedTest.setOnClickListener(this);
        ivSelfInspection.setOnClickListener(this);
        ivDownload.setOnClickListener(this);
        ivGif.setOnClickListener(this);
        dashboardView.setOnClickListener(this);
        // Goes back from the speed panel to the inspection panel without resetting anything; step
        // states and readings stay as they were.
        rootView.findViewById(R.id.textView75).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clSpeedMeasure.setVisibility(View.GONE);
                clSelfInspection.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_enter_top));
                clSelfInspection.setVisibility(View.VISIBLE);
            }
        });
        // Unlike the opposite switch, this resets both panels through setDefault, which also
        // refreshes the header, before showing the speed panel.
        rootView.findViewById(R.id.textView2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDefault();
                clSpeedMeasure.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_enter_bottom));
                clSpeedMeasure.setVisibility(View.VISIBLE);
                clSelfInspection.setVisibility(View.GONE);
            }
        });

        // These views share the onClick dispatcher below.
        ivDeviceList.setOnClickListener(this);
        ivEditName.setOnClickListener(this);
        maskView.setOnClickListener(this);
        tvFlowJump.setOnClickListener(this);
    }

    private void initView() {
        // Builds the upload client and its random payload before any view is bound, because the
        // progress callback it installs refers to view fields read only when it fires.
        initUpload();
        tvTips = rootView.findViewById(R.id.tvTips);
        tvTipsDetail = rootView.findViewById(R.id.tvTipsDetail);
        tvSpeedTest = rootView.findViewById(R.id.tvSpeedTest);
        tvDownloadSpeed = rootView.findViewById(R.id.tvDownloadSpeed);
        tvUploadSpeed = rootView.findViewById(R.id.tvUploadSpeed);
        ivDownload = rootView.findViewById(R.id.ivDownload);
        ivUpload = rootView.findViewById(R.id.ivUpload);
        scrollView = rootView.findViewById(R.id.scrollView);
        clSelfInspection = rootView.findViewById(R.id.clSelfInspection);
        clSpeedMeasure = rootView.findViewById(R.id.clSpeedMeasure);
        tvDelayed = rootView.findViewById(R.id.tvDelayed);
        tvShakeAndPacketLoss = rootView.findViewById(R.id.tvShakeAndPacketLoss);
        tvOperatorAndSignal = rootView.findViewById(R.id.tvOperatorAndSignal);
        tvWifiName = rootView.findViewById(R.id.tvWifiName);
        tvWifiAdress = rootView.findViewById(R.id.tvWifiAdress);
        textView1 = rootView.findViewById(R.id.textView1);
        textView2 = rootView.findViewById(R.id.textView2);
        selfInspectionProgressBar = rootView.findViewById(R.id.selfInspectionProgressBar);
        llStates = rootView.findViewById(R.id.llStates);
        ivSelfInspection = rootView.findViewById(R.id.ivSelfInspection);
        ivInspectionState = rootView.findViewById(R.id.ivInspectionState);
        // The status image starts with the normal animation. setFail swaps in the error animation
        // and setDefault restores the normal one.
        ResourceStreamLoader streamLoader = new ResourceStreamLoader(context, R.raw.apng_self_inspection);
        APNGDrawable apngDrawable = new APNGDrawable(streamLoader);
        ivSelfInspection.setImageDrawable(apngDrawable);
        ResourceStreamLoader streamLoader1 = new ResourceStreamLoader(context, R.raw.apng_self_inspection_normal);
        APNGDrawable apngDrawable1 = new APNGDrawable(streamLoader1);
        ivInspectionState.setImageDrawable(apngDrawable1);
        ivOption1 = rootView.findViewById(R.id.ivOption1);
        ivOption2 = rootView.findViewById(R.id.ivOption2);
        ivOption3 = rootView.findViewById(R.id.ivOption3);
        ivOption4 = rootView.findViewById(R.id.ivOption4);
        tvOption1 = rootView.findViewById(R.id.tvOption1);
        tvOption2 = rootView.findViewById(R.id.tvOption2);
        tvOption3 = rootView.findViewById(R.id.tvOption3);
        tvOption4 = rootView.findViewById(R.id.tvOption4);
        tvFlowInfo = rootView.findViewById(R.id.tvFlowInfo);
        tvFlowJump = rootView.findViewById(R.id.tvFlowJump);
        ivGif = rootView.findViewById(R.id.iv_gif);
        dashboardView = rootView.findViewById(R.id.dashboardView);
        // Type 0 is the idle dial. SpeedTestTask switches it to 1 for the download and to 2 for
        // the upload, and the end of a run sets it back to 0.
        dashboardView.setType(0);
        ivDeviceList = rootView.findViewById(R.id.ivDeviceList);
        ivEditName = rootView.findViewById(R.id.ivEditName);
        tvDeviceId = rootView.findViewById(R.id.tv_device_id);
        tvDeviceStateTop = rootView.findViewById(R.id.tvDeviceStateTop);
        maskView = rootView.findViewById(R.id.maskView);
        gridViewDevice = rootView.findViewById(R.id.gridViewDevice);
        // The list is shared with the adapter below and refilled in place by requestIccidList,
        // which then notifies the adapter.
        deviceArrayList = new ArrayList<>();
        // Binds each Device into an item_device_home cell. The last entry, flagged by setLast, is
        // drawn as the add-device tile instead of a device.
        adapter = new MyAdapter<Device>(deviceArrayList, R.layout.item_device_home) {
            @Override
            public void bindView(ViewHolder holder, Device obj) {

                // Selecting a device stores its iccid under both preference keys and in UserInfo.
                // The grid is then rebound so the highlight moves, request() refreshes the header,
                // and the grid closes.
                holder.setOnClickListener(R.id.clDevice, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharedPreferences.Editor edit = context.getSharedPreferences("user", Context.MODE_PRIVATE).edit();
                        edit.putString("currentIccid", obj.getIccid());
                        edit.putString("iccid", obj.getIccid());
                        edit.apply();
                        UserInfo.CurrentIccid = obj.getIccid();
                        UserInfo.iccid = obj.getIccid();
                        notifyDataSetChanged();
                        request();
                        hideDialog();
                    }
                });
                // The radio icon repeats the cell click exactly, so both targets select the
                // device.
                holder.setOnClickListener(R.id.ivSelector, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharedPreferences.Editor edit = context.getSharedPreferences("user", Context.MODE_PRIVATE).edit();
                        edit.putString("currentIccid", obj.getIccid());
                        edit.putString("iccid", obj.getIccid());
                        edit.apply();
                        UserInfo.CurrentIccid = obj.getIccid();
                        UserInfo.iccid = obj.getIccid();
                        notifyDataSetChanged();
                        request();
                        hideDialog();
                    }
                });
                // The add tile gets the gray background and the scan link, which opens
                // AddDeviceActivity. Its name, id and balance views are not filled.
                if (obj.isLast()) {
                    holder.setBackground(R.id.clDevice, ContextCompat.getDrawable(context, R.drawable.shape_device_dialog_gray));
                    holder.setVisibility(R.id.llScan, View.VISIBLE);
                    holder.setOnClickListener(R.id.llScan, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(context, AddDeviceActivity.class));
                            hideDialog();
                        }
                    });
                } else {
                    holder.setVisibility(R.id.llScan, View.GONE);
                    holder.setText(R.id.tvName, obj.getAlias_name());
                    holder.setText(R.id.tvId, "ID:" + obj.getIccid());
                    holder.setText(R.id.tvBalance, "￥" + obj.getC_balance());
                    // An icstatus of "00" selects the normal state icon; any other value selects
                    // the error icon.
                    if (obj.getIcstatus().equals("00")) {
                        holder.setImageResource(R.id.ivState, R.drawable.icon_state_normal);
                    } else {
                        holder.setImageResource(R.id.ivState, R.drawable.icon_state_error);
                    }

                    // The device matching UserInfo.CurrentIccid gets the selected background,
                    // light text and the filled selector. Other devices get the normal background
                    // and dark text. Both branches choose the same labels and differ only in
                    // colors.
                    if (obj.getIccid().equals(UserInfo.CurrentIccid)) {
                        holder.setTextColor(R.id.tvBalance, ContextCompat.getColor(context, R.color.white));
                        holder.setTextColor(R.id.tvName, ContextCompat.getColor(context, R.color.white));
                        holder.setTextColor(R.id.tvId, ContextCompat.getColor(context, R.color.gray));
                        holder.setBackground(R.id.clDevice, ContextCompat.getDrawable(context, R.drawable.bg_device_dialog_selected));
                        holder.setImageResource(R.id.ivSelector, R.drawable.icon_device_dialog_selected);
                        // An ispick of 2 selects the first label; any other value selects the
                        // second, which gets the warning color. A buy_id of 0 likewise selects the
                        // package-not-opened label.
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
        // Asynchronous; the grid stays empty until the list for UserInfo.phone arrives.
        requestIccidList();

        // 设置补间动画，参数分别为开始角度、结束角度、缩放基准点的类型（0.自身、1.相对自身、2.相对父控件）、x轴上的基准位置、y轴上的基准位置
        rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // 设置动画时长
        rotateAnimation.setInterpolator(new LinearInterpolator());
        // One instance is shared by all four option icons. It is linear, 2 s per turn and repeats
        // indefinitely, so each icon spins until clearAnimation in setSuccess, setFail or
        // setDefault.
        rotateAnimation.setDuration(2000);
        // 设置重复次数 -1为无限重复
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        // 设置动画延时执行
        rotateAnimation.setStartOffset(10);
    }

    /**
     * Reverses the ivDeviceList branch of onClick: the grid slides out, the mask goes away and the
     * status bar returns to light text.
     */
    public void hideDialog() {
        gridViewDevice.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_out_top));
        gridViewDevice.setVisibility(View.GONE);
        maskView.setVisibility(View.GONE);
        ImmersionBar.with(this).statusBarDarkFont(false).init();
    }

    @Override
    public void onClick(View v) {
        // A single listener for the views registered in initListener, told apart by view id.
        int id = v.getId();
        if (id == R.id.ivSelfInspection) {
            // An inspection needs a logged-in phone, since later steps query by the selected
            // device's iccid.
            if (UserInfo.phone.isEmpty()) {
                Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
                return;
            }
            // Hides the start button and shows the step list. Because the start button is now
            // hidden, setFail will again record failures for this run.
            textView1.setVisibility(View.GONE);
            ivSelfInspection.setVisibility(View.GONE);
            llStates.setVisibility(View.VISIBLE);
            ivInspectionState.setVisibility(View.VISIBLE);
            selfInspectionProgressBar.setVisibility(View.VISIBLE);
            checkWifi();
        } else if (id == R.id.tvSpeedTest) {
            // Reads the RSSI first, so the signal value is ready when the requestAddress response
            // shows it. ipAddress comes from an earlier inspection step 2.
            Glide.with(this).load(R.drawable.gif_speed).into(ivGif);
            getWiFiInfo();
            requestAddress(ipAddress);
            // Set before the thread starts; otherwise the read loop in ping would stop at its
            // first line.
            isPing = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The ping host comes from a system property. The call runs on its own
                        // thread because exec and readLine block until "ping -c 4" exits.
                        ping(System.getProperty("ping.host", "www.baidu.com"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
            // A run that has not finished is cancelled before the new task starts, so only one
            // task is tracked at a time.
            if (speedTestTask != null && speedTestTask.getStatus() != AsyncTask.Status.FINISHED) {
                speedTestTask.cancel(true);
            }
            speedTestTask = new SpeedTestTask();
            speedTestTask.execute();
            // The button is relabeled for the next use but hidden during the run. uploadFinished,
            // onError or the type-2 completion make it visible again.
            tvSpeedTest.setText("再次测速");
            tvSpeedTest.setVisibility(View.INVISIBLE);
        } else if (id == R.id.tvFlowJump) {
            startActivity(new Intent(context, PackageActivity.class));
        } else if (id == R.id.ivDeviceList) {
            // The device grid slides in over a mask; tapping the mask calls hideDialog. The status
            // bar switches to dark text while the grid is showing.
            gridViewDevice.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_enter_top));
            gridViewDevice.setVisibility(View.VISIBLE);
            maskView.setVisibility(View.VISIBLE);
            ImmersionBar.with(this).statusBarDarkFont(true).init();
        } else if (id == R.id.ivEditName) {
            // Prefilled with the name stored by request(), with the cursor placed at the end of
            // the text.
            etName.setText(UserInfo.name);
            etName.requestFocus();
            etName.setSelection(etName.getText().length());
            bottomSheetDialog.show();
        } else if (id == R.id.maskView) {
            hideDialog();
        }
    }

    /**
     * Runs "ping -c 4" and parses its output line by line into delayed, packetLoss and shake,
     * which the download progress posts then display. When total loss is reported it returns early
     * and the earlier values stay.
     */
    private void ping(String ip) throws Exception {
        try {
            //指定运行的外部命令
            pro = Runtime.getRuntime().exec("ping -c 4 " + ip);
            //获取运行外部命令后返回的输出流
            buf = new BufferedReader(new InputStreamReader(pro.getInputStream()));
            // The loop ends at end of output when ping exits. A cleared isPing is noticed only
            // when the next line arrives.
            while ((line = buf.readLine()) != null) {
                if (!isPing) break;
                Log.d("TAG", "onProgress1: " + line);
                // This test comes first because the summary line for total loss also contains
                // "packet loss", which the later branch would otherwise parse.
                if (line.contains("100% packet loss")) {
                    Log.d("TAG", "连接失败");
                    return;
                } else if (line.indexOf("time=") > 0) {
                    // For a reply ending in "time=12.3 ms", the first substring starts at "time=".
                    // Characters 5 up to its first space then give "12.3".
                    delayed = line.substring(line.indexOf("time=")).substring(5, line.substring(line.indexOf("time=")).indexOf(" "));
                    Log.d("TAG", "延时：" + delayed);
                } else if (line.contains("packet loss")) {
                    //获取丢包率
                    int i = line.indexOf("received");
                    int j = line.indexOf("%");
                    // From "4 packets transmitted, 4 received, 0% packet loss, time 3004ms", i +
                    // 10 skips "received, ". Slicing up to and including the first "%" gives "0%".
                    packetLoss = line.substring(i + 10, j + 1);
                    System.out.println("丢包率:" + line.substring(i + 10, j + 1));
                } else if (line.contains("mdev")) {
                    // From "rtt min/avg/max/mdev = 10.1/12.3/15.0/1.234 ms", the text after the
                    // last "/" up to one before "ms" (which drops the space) is "1.234", the mdev
                    // field.
                    shake = line.substring(line.lastIndexOf("/") + 1, line.lastIndexOf("ms") - 1);
                    Log.d("TAG", "抖动：" + shake);
                }
            }
        } catch (Exception e) {
            // Errors from starting or reading the process are printed and swallowed, so the
            // caller's catch does not see them and the shared fields keep their previous values.
            System.out.println(e.getMessage());
        } finally {
            // The ping ends with the reading, also when the reading stops early; this closes its
            // output too.
            if (pro != null) {
                pro.destroy();
            }
        }
    }

    private String intToIp(int i) {
        StringBuilder sb = new StringBuilder();

        sb.append(i & 0xFF);
        sb.append(".");
        sb.append((i >> 8) & 0xFF);
        sb.append(".");
        sb.append((i >> 16) & 0xFF);
        sb.append(".");
        sb.append((i >> 24) & 0xFF);

        return sb.toString();
    }

    /**
     * Stores the current RSSI in dBm as text in signal, for example "-55". The value is shown only
     * when a later requestAddress response arrives.
     */
    private void getWiFiInfo() {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiinfo = wifiManager.getConnectionInfo();
        //获取信号强度
        wifiinfo.getRssi();
        int level = wifiinfo.getRssi();
        signal = String.valueOf(level);
        Log.d("TAG", "getWiFiInfo: " + wifiinfo.getSSID());
    }

    /**
     * doInBackground only creates the socket, starts the download and schedules the 16 s stop,
     * then returns null. Everything after that happens in the listener callbacks.
     */
    public class SpeedTestTask extends AsyncTask<Void, Void, String> {

        /**
         * Created when the task is constructed in onClick on the main thread, so the 16 s timeout
         * runs on the main looper.
         */
        Handler handler = new Handler();

        @Override
        protected String doInBackground(Void... voids) {
            // A fresh socket per run means this listener is the only one attached to it.
            speedTestSocket = new SpeedTestSocket();
            speedTestSocket.addSpeedTestListener(new ISpeedTestListener() {
                @Override
                public void onCompletion(SpeedTestReport report) {
                    // called when download/upload is finished
                    Log.v("speedtest", "[COMPLETED] rate in octet/s : " + report.getTransferRateOctet());
                    Log.v("speedtest", "[COMPLETED] rate in bit/s   : " + report.getTransferRateBit());
                    // When the download finishes, the final download number is revealed and the
                    // dial switches to upload mode. upLoadTest is then called on this callback
                    // thread and blocks it for 8 s before cancelling the upload.
                    if (type == 1) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                ivDownload.setVisibility(View.GONE);
                                tvDownloadSpeed.setVisibility(View.VISIBLE);
                            }
                        });
                        type = 2;
                        dashboardView.setType(2);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ivGif.setRotation(180);
                                ivDownload.setImageResource(R.drawable.icon_download);
                                ResourceStreamLoader streamLoader = new ResourceStreamLoader(context, R.raw.apng_upload);
                                APNGDrawable apngDrawable = new APNGDrawable(streamLoader);
                                ivUpload.setImageDrawable(apngDrawable);
                            }
                        });
                        upLoadTest();
                    } else if (type == 2) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                ivUpload.setVisibility(View.GONE);
                                tvUploadSpeed.setVisibility(View.VISIBLE);
                                isPing = false;
                            }
                        });
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dashboardView.setRealTimeValue(0);
                                dashboardView.setType(0);
                                tvSpeedTest.setVisibility(View.VISIBLE);
                                ivUpload.setImageResource(R.drawable.icon_upload);
                                ivGif.setRotation(0);
                                ivGif.setImageResource(R.drawable.gif_speed);
                            }
                        });
                    }
                }

                @Override
                public void onProgress(float percent, SpeedTestReport report) {
                    // called to notify download/upload progress
                    Log.v("speedtest", "[PROGRESS] progress : " + percent + "%");
                    Log.v("speedtest", "[PROGRESS] rate in octet/s : " + report.getTransferRateOctet());
                    Log.v("speedtest", "[PROGRESS] rate in bit/s   : " + report.getTransferRateBit());
                    // 1048576 is 2^20, so the bit rate becomes megabits per second.
                    BigDecimal temp = new BigDecimal("1048576");//1048576
                    Log.v("speedtest", "[PROGRESS] 速度 M/s   : " + report.getTransferRateBit().divide(temp, 2));
                    // For example, 10,485,760 bit/s divides to 10.00, rounded half up to two
                    // places. Multiplied by multiple this gives 15.0, shown as "15.00".
                    speed = report.getTransferRateBit().divide(temp, 2, BigDecimal.ROUND_HALF_UP).floatValue();
                    speed = speed * multiple;
                    // Posted because onProgress runs on a library thread. type and speed are read
                    // when the post runs, not when it was queued.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (type == 1) {
                                tvDownloadSpeed.setText(String.format(Locale.CHINA, "%.2f", speed));
                            } else if (type == 2) {
                                tvUploadSpeed.setText(String.format(Locale.CHINA, "%.2f", speed));
                            }
                            // A needle animation still running is ended before the next one
                            // starts. Each new reading then animates realTimeValue through the
                            // dashboard's setter.
                            if (animator != null && (animator.isRunning() || animator.isStarted())) {
                                animator.end();
                            }
                            animator = ObjectAnimator.ofFloat(dashboardView, "realTimeValue", speed);
                            Log.d("TAG", "run:2 " + speed);
                            animator.start();
                            // The latency, jitter and loss labels refresh with whatever the ping
                            // thread has parsed so far, so they fill in during the download.
                            tvDelayed.setText(delayed);
                            tvShakeAndPacketLoss.setText("抖动：" + shake + "ms  丢包：" + packetLoss);
                        }
                    });
                }

                @Override
                public void onError(SpeedTestError speedTestError, String errorMessage) {
                    // called when a download/upload error occur
                    isPing = false;
                    // A failed download ends the run: no upload follows, the needle drops and the
                    // test button comes back.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, "测速失败，请重试", Toast.LENGTH_SHORT).show();
                            ivDownload.setImageResource(R.drawable.icon_download);
                            dashboardView.setRealTimeValue(0);
                            dashboardView.setType(0);
                            tvSpeedTest.setVisibility(View.VISIBLE);
                        }
                    });
                }
            });

            // Set before startDownload, so any progress that arrives is labeled as download and
            // its completion leads into the upload.
            type = 1;
            speedTestSocket.startDownload(downloadUrl);

            // Switches the dial to download mode; the animated download icon is then set through
            // runOnUiThread.
            dashboardView.setType(1);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ResourceStreamLoader streamLoader = new ResourceStreamLoader(context, R.raw.apng_download);
                    APNGDrawable apngDrawable = new APNGDrawable(streamLoader);
                    ivDownload.setImageDrawable(apngDrawable);
                }
            });
            // 创建一个停止下载的 Runnable 对象
            Runnable stopDownloadRunnable = new Runnable() {
                @Override
                public void run() {
                    speedTestSocket.forceStopTask();
                }
            };

            // 创建一个 16 秒后执行的 Runnable 对象
            Runnable timeoutRunnable = new Runnable() {
                @Override
                public void run() {
                    // Runs on the main looper 16 s after the start and hands the stop to a new
                    // thread. The log line records Network.getNetSpeed for the app uid.
                    Log.d("TAG", "onClick: " + Network.getNetSpeed(Network.getAppUid()));
                    Thread stopDownloadThread = new Thread(stopDownloadRunnable);
                    stopDownloadThread.start();
                    // Removes any remaining posting of this runnable after it has run.
                    handler.removeCallbacks(this);
                }
            };

            // 16 秒后手动停止下载
            handler.postDelayed(timeoutRunnable, 16000);
            return null;
        }
    }

    /**
     * Looks up the given ip on the server. Only code 1 with a non-empty Isp updates the operator,
     * signal and server-location labels. Failures and parse errors leave the labels as setDefault
     * left them.
     */
    private void requestAddress(String ip) {
        RetrofitFactory.getApi().getAddress(ip)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.code() == 200) {
                            try {
                                if (response.body() != null) {
                                    JSONObject jsonObject = new JSONObject(response.body().string());
                                    if (jsonObject.getInt("code") == 1) {
                                        JSONObject info = jsonObject.getJSONObject("info");
                                        String isp = info.getString("Isp");
                                        Log.d("TAG", "onResponse: " + info.toString());
                                        if (!isp.isEmpty()) {
                                            Log.d("TAG", "onResponse: " + isp);
                                            operator = isp;
                                            // signal was set by getWiFiInfo just before this
                                            // request was sent.
                                            tvOperatorAndSignal.setText("运营商：" + operator + "  信号：" + signal + "dBm 较好");
                                            tvWifiAdress.setText(info.getString("Province") + info.getString("City") + "服务器");
                                        }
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
     * Inspection step 2. Stores ip and down_url for the later speed test, then probes the router.
     * A non-200 answer or a parse error fails step 2. A transport failure still goes on to the
     * probe, keeping the default download URL.
     */
    private void requestManageInfo() {
        RetrofitFactory.getApi().getManageInfo(UserInfo.CurrentIccid)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.code() == 200) {
                            try {
                                if (response.body() != null) {
                                    JSONObject jsonObject = new JSONObject(response.body().string());
                                    if (jsonObject.getInt("code") == 1) {
                                        JSONObject info = jsonObject.getJSONObject("info");
                                        ipAddress = info.getString("ip");
                                        //下载地址
                                        downloadUrl = info.getString("down_url");
                                        // Step 2 is decided by the router probe, not by this
                                        // response.
                                        pingWifi(ROUTER, info.getString("title"));
                                    }
                                }
                            } catch (IOException | JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(context, "发生错误，请重试", Toast.LENGTH_SHORT).show();
                                setFail(2);
                            }
                        } else {
                            Toast.makeText(context, "发生错误，请重试", Toast.LENGTH_SHORT).show();
                            setFail(2);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Without the server's answer, ipAddress keeps any earlier value and
                        // downloadUrl keeps its default.
                        pingWifi(ROUTER, "ture");
                    }
                });
    }

    /**
     * Animates the bar's progress property to the target value. The steps pass 0, 100, 200 and 300
     * as they start.
     */
    private void setProgress(float progress) {
        inspectAnimator = ObjectAnimator.ofFloat(selfInspectionProgressBar, "progress", progress);
        inspectAnimator.start();
    }

    /**
     * Marks a step as running: blue text, running icon and the shared spin. Values outside 1 to 4
     * change nothing.
     */
    private void setIng(int step) {
        switch (step) {
            case 1:
                tvOption1.setText(R.string.inspection_option1_ing);
                tvOption1.setTextColor(ContextCompat.getColor(context, R.color.text_blue));
                ivOption1.setImageResource(R.drawable.icon_inspection_ing);
                ivOption1.startAnimation(rotateAnimation);
                break;
            case 2:
                tvOption2.setText(R.string.inspection_option2_ing);
                tvOption2.setTextColor(ContextCompat.getColor(context, R.color.text_blue));
                ivOption2.setImageResource(R.drawable.icon_inspection_ing);
                ivOption2.startAnimation(rotateAnimation);
                break;
            case 3:
                tvOption3.setText(R.string.inspection_option3_ing);
                tvOption3.setTextColor(ContextCompat.getColor(context, R.color.text_blue));
                ivOption3.setImageResource(R.drawable.icon_inspection_ing);
                ivOption3.startAnimation(rotateAnimation);
                break;
            case 4:
                tvOption4.setText(R.string.inspection_option4_ing);
                tvOption4.setTextColor(ContextCompat.getColor(context, R.color.text_blue));
                ivOption4.setImageResource(R.drawable.icon_inspection_ing);
                ivOption4.startAnimation(rotateAnimation);
                break;
        }
    }

    /**
     * Stops the spin and shows the success text and icon. The progress bar is not moved here.
     */
    private void setSuccess(int step) {
        switch (step) {
            case 1:
                ivOption1.clearAnimation();
                tvOption1.setText(R.string.inspection_option1_suc);
                tvOption1.setTextColor(ContextCompat.getColor(context, R.color.black));
                ivOption1.setImageResource(R.drawable.icon_inspection_suc);
                break;
            case 2:
                ivOption2.clearAnimation();
                tvOption2.setText(R.string.inspection_option2_suc);
                tvOption2.setTextColor(ContextCompat.getColor(context, R.color.black));
                ivOption2.setImageResource(R.drawable.icon_inspection_suc);
                break;
            case 3:
                ivOption3.clearAnimation();
                tvOption3.setText(R.string.inspection_option3_suc);
                tvOption3.setTextColor(ContextCompat.getColor(context, R.color.black));
                ivOption3.setImageResource(R.drawable.icon_inspection_suc);
                break;
            case 4:
                ivOption4.clearAnimation();
                tvOption4.setText(R.string.inspection_option4_suc);
                tvOption4.setTextColor(ContextCompat.getColor(context, R.color.black));
                ivOption4.setImageResource(R.drawable.icon_inspection_suc);
                break;
        }
    }

    /**
     * Returns early while the start button is visible, that is before an inspection starts or
     * after setUserVisibleHint has reset the panel. A late response therefore cannot mark a reset
     * screen as failed.
     */
    private void setFail(int step) {
        if (ivSelfInspection.getVisibility() == View.VISIBLE) {
            return;
        }
        ResourceStreamLoader streamLoader1 = new ResourceStreamLoader(MyApplication.getInstance(), R.raw.apng_self_inspection_error);
        APNGDrawable apngDrawable1 = new APNGDrawable(streamLoader1);
        ivInspectionState.setImageDrawable(apngDrawable1);
        switch (step) {
            case 1:
                ivOption1.clearAnimation();
                tvOption1.setText(R.string.inspection_option1_fail);
                tvOption1.setTextColor(ContextCompat.getColor(context, R.color.text_red));
                ivOption1.setImageResource(R.drawable.icon_inspection_fail);
                tvTips.setText(R.string.inspection_option1_error);
                tvTipsDetail.setText(R.string.inspection_option1_fail);
                tvTips.setVisibility(View.VISIBLE);
                tvTipsDetail.setVisibility(View.VISIBLE);
                break;
            case 2:
                ivOption2.clearAnimation();
                tvOption2.setText(R.string.inspection_option2_fail);
                tvOption2.setTextColor(ContextCompat.getColor(context, R.color.text_red));
                ivOption2.setImageResource(R.drawable.icon_inspection_fail);
                tvTips.setText(R.string.inspection_option2_error);
                tvTipsDetail.setText(R.string.inspection_option2_fail);
                tvTips.setVisibility(View.VISIBLE);
                tvTipsDetail.setVisibility(View.VISIBLE);
                break;
            case 3:
                ivOption3.clearAnimation();
                tvOption3.setText(R.string.inspection_option3_fail);
                tvOption3.setTextColor(ContextCompat.getColor(context, R.color.text_red));
                ivOption3.setImageResource(R.drawable.icon_inspection_fail);
                // Failing step 3 shows the buy-package link and replaces tvFlowJump's listener
                // with one that opens PackageActivity directly.
                tvFlowJump.setVisibility(View.VISIBLE);
                tvFlowJump.setText("购买套餐");
                tvFlowJump.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(context, PackageActivity.class));
                    }
                });
                tvTips.setText(R.string.inspection_option3_error);
                tvTipsDetail.setText(R.string.inspection_option3_fail);
                tvTips.setVisibility(View.VISIBLE);
                tvTipsDetail.setVisibility(View.VISIBLE);
                break;
            case 4:
                ivOption4.clearAnimation();
                tvOption4.setText(R.string.inspection_option4_fail);
                tvOption4.setTextColor(ContextCompat.getColor(context, R.color.text_red));
                ivOption4.setImageResource(R.drawable.icon_inspection_fail);
                tvTips.setText(R.string.inspection_option4_error);
                tvTipsDetail.setText(R.string.inspection_option4_fail);
                tvTips.setVisibility(View.VISIBLE);
                tvTipsDetail.setVisibility(View.VISIBLE);
                break;
        }
        // Puts the bar into error mode; setDefault clears it.
        selfInspectionProgressBar.setIsError(true);
    }

    /**
     * Returns both panels to their initial state and then calls request() to refresh the header
     * for the current device. It is used when switching to the speed panel and on becoming
     * visible.
     */
    private void setDefault() {
        tvTips.setVisibility(View.INVISIBLE);
        tvTipsDetail.setVisibility(View.INVISIBLE);
        selfInspectionProgressBar.setIsError(false);
        ResourceStreamLoader streamLoader1 = new ResourceStreamLoader(context, R.raw.apng_self_inspection_normal);
        APNGDrawable apngDrawable1 = new APNGDrawable(streamLoader1);
        ivInspectionState.setImageDrawable(apngDrawable1);
        // Animated back to zero rather than set at once.
        setProgress(0);
        tvDelayed.setText("--");
        Log.d("TAG", "setDefault: 执行停止方法123");
        tvShakeAndPacketLoss.setText("抖动：--ms     丢包：--%");
        tvOperatorAndSignal.setText("运营商：--   信号：--dBm  --");
        ivDownload.setImageResource(R.drawable.icon_download);
        ivDownload.setVisibility(View.VISIBLE);
        ivGif.setRotation(0);
        ivGif.setImageResource(R.drawable.gif_speed);
        tvDownloadSpeed.setVisibility(View.GONE);
        ivUpload.setImageResource(R.drawable.icon_upload);
        ivUpload.setVisibility(View.VISIBLE);
        tvUploadSpeed.setVisibility(View.GONE);
        tvSpeedTest.setVisibility(View.VISIBLE);
        tvSpeedTest.setText("测速");
        dashboardView.setRealTimeValue(0);
        dashboardView.setType(0);

        ivOption1.clearAnimation();
        tvOption1.setText(R.string.inspection_option1_normal);
        tvOption1.setTextColor(ContextCompat.getColor(context, R.color.black_overlay));
        // Uses a white color resource as the image, which blanks each option icon until setIng
        // sets the running icon.
        ivOption1.setImageResource(R.color.white);
        ivOption2.clearAnimation();
        tvOption2.setText(R.string.inspection_option2_normal);
        tvOption2.setTextColor(ContextCompat.getColor(context, R.color.black_overlay));
        ivOption2.setImageResource(R.color.white);
        ivOption3.clearAnimation();
        tvOption3.setText(R.string.inspection_option3_normal);
        tvOption3.setTextColor(ContextCompat.getColor(context, R.color.black_overlay));
        ivOption3.setImageResource(R.color.white);
        ivOption4.clearAnimation();
        tvOption4.setText(R.string.inspection_option4_normal);
        tvOption4.setTextColor(ContextCompat.getColor(context, R.color.black_overlay));
        ivOption4.setImageResource(R.color.white);
        request();
    }

    /**
     * Fetches the devices for UserInfo.phone. The list is cleared and refilled only on code 1, so
     * any other answer or a failure keeps the current grid.
     */
    private void requestIccidList() {
        RetrofitFactory.getApi().getIccidList(UserInfo.phone).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    try {
                        if (response.body() != null) {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            if (jsonObject.getInt("code") == 1) {
                                // Cleared before refilling, so repeated calls do not duplicate
                                // entries.
                                deviceArrayList.clear();
                                JSONArray info = jsonObject.getJSONArray("list");
                                // getString and getInt throw JSONException on a missing key. That
                                // ends parsing in the catch before the add tile is appended or the
                                // adapter is notified.
                                for (int i = 0; i < info.length(); i++) {
                                    Device device = new Device();
                                    JSONObject object = info.getJSONObject(i);
                                    device.setIccid(object.getString("iccid"));
                                    device.setIspick(object.getInt("ispick"));
                                    device.setC_balance(object.getString("c_balance"));
                                    device.setPay_Status(object.getInt("pay_status"));
                                    device.setIcstatus(object.getString("icstatus"));
                                    device.setAlias_name(object.getString("alias_name"));
                                    device.setBuy_id(object.getInt("buy_id"));
                                    deviceArrayList.add(device);
                                }
                                // The entry flagged last, after the devices, is the add-device
                                // tile.
                                Device add = new Device();
                                add.setLast(true);
                                deviceArrayList.add(add);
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
     * Rebuilt on every onCreateView. The content view is inflated without a parent and handed to
     * the sheet.
     */
    private void initBottomDialog() {
        bottomSheetDialog = new BottomSheetDialog(requireActivity(), R.style.NoBackGroundDialog);
        View v = getLayoutInflater().inflate(R.layout.dialog_bottom_edit_name, null);
        etName = v.findViewById(R.id.etName);
        v.findViewById(R.id.btnAlterName).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = etName.getText().toString();
                // An empty name is rejected locally, and no request is sent.
                if (name.isEmpty()) {
                    Toast.makeText(context, "名称不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                requestAlertName(name);
            }
        });
        bottomSheetDialog.setContentView(v);
    }

    /**
     * Renames the current device. Code 1 dismisses the sheet, any other code shows the server's
     * msg, and HTTP errors, parse errors and transport failures each show a toast.
     */
    private void requestAlertName(String name) {
        RetrofitFactory.getApi().setAliasName(UserInfo.CurrentIccid, name).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    try {
                        if (response.body() != null) {
                            JSONObject jsonObject = new JSONObject(response.body().string());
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
     * Acts only when the fragment becomes visible. It stops any running test and returns to the
     * inspection start screen; becoming hidden does nothing here.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            if (speedTestTask != null) {
                speedTestTask.cancel(true);
            }
            if (speedTestSocket != null) {
                // Listeners are cleared first, so the forced stop delivers no callbacks into this
                // fragment's views.
                speedTestSocket.clearListeners();
                // The stop runs on its own thread, as in the 16 s timeout.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        speedTestSocket.forceStopTask();
                        Log.d("TAG", "run: 执行停止方法");
                    }
                }).start();
            }
            setDefault();
            // Showing the start button again also turns setFail into a no-op for any response from
            // an inspection that is still arriving.
            clSelfInspection.setVisibility(View.VISIBLE);
            clSpeedMeasure.setVisibility(View.GONE);
            textView1.setVisibility(View.VISIBLE);
            ivSelfInspection.setVisibility(View.VISIBLE);
            llStates.setVisibility(View.GONE);
            ivInspectionState.setVisibility(View.GONE);
            selfInspectionProgressBar.setVisibility(View.GONE);
            tvFlowInfo.setVisibility(View.GONE);
            tvFlowJump.setVisibility(View.GONE);
        }
    }

    /**
     * Checks only whether the Wi-Fi radio is enabled, not whether a network is connected.
     */
    public static boolean getWlanStatus(Context context) {
        WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return manager.isWifiEnabled();
    }

    /**
     * Step 1 is settled at once. On success the chain goes on to step 2; on failure it stops here.
     */
    private void checkWifi() {
        setProgress(0);
        setIng(1);
        if (getWlanStatus(requireContext())) {
            setSuccess(1);
            checkConnection();
        } else {
            setFail(1);
        }
    }

    /**
     * Step 2's result arrives later through requestManageInfo and pingWifi.
     */
    private void checkConnection() {
        setProgress(100);
        setIng(2);
        requestManageInfo();
    }

    /**
     * Reached only from a successful router probe; step 3 is settled by requestState.
     */
    private void checkFlow() {
        setProgress(200);
        setIng(3);
        requestState();
    }

    /**
     * Only marks step 4 as running. Its result comes from the same requestState response that
     * passed step 3.
     */
    private void checkAuth() {
        setProgress(300);
        setIng(4);
    }

    /**
     * One response decides both steps 3 and 4. A non-200 answer, a code other than 1, a parse
     * error or a transport failure leaves step 3 spinning with no failure shown.
     */
    private void requestState() {
        RetrofitFactory.getApi().getWifiState(UserInfo.CurrentIccid).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    try {
                        if (response.body() != null) {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            if (jsonObject.getInt("code") == 1) {
                                JSONObject info = jsonObject.getJSONObject("info");
                                // A pay_status other than 1 fails step 3, and step 4 is not
                                // started.
                                if (info.getInt("pay_status") == 1) {
                                    //账单正常，无欠费
                                    setSuccess(3);
                                    checkAuth();
                                    requestFlowInfo();
                                    // An ispick of 2 passes step 4. Two seconds later the speed
                                    // panel slides in and callOnClick starts a speed test as if
                                    // the button had been tapped.
                                    if (info.getInt("ispick") == 2) {
                                        //已实名
                                        setSuccess(4);
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                clSpeedMeasure.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_enter_bottom));
                                                clSpeedMeasure.setVisibility(View.VISIBLE);
                                                clSelfInspection.setVisibility(View.GONE);
                                                tvSpeedTest.callOnClick();
                                            }
                                        }, 2000);
                                    } else {
                                        setFail(4);
                                    }
                                } else {
                                    //账单欠费
                                    setFail(3);
                                }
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
     * Shows the remaining data on the step 3 label, replacing the text setSuccess(3) set there.
     * For example, a surplus_flow of "10752" becomes 10.5, is truncated to 10 and reads 10G;
     * because 10 is below 11, the recharge link appears.
     */
    private void requestFlowInfo() {
        RetrofitFactory.getApi().getFlowInfo(UserInfo.CurrentIccid).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call,
                                   Response<ResponseBody> response) {
                if (response.code() == 200) {
                    if (response.body() != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            if (jsonObject.getInt("code") == 1) {
                                JSONObject data1 = jsonObject.getJSONObject("info");
                                float flowLeft = Float.parseFloat(data1.getString("surplus_flow")) / 1024;
                                int gFlowLeft = (int) flowLeft;
                                tvOption3.setText("剩余流量" + gFlowLeft + "G");
                                // Because of the int truncation, this holds for any surplus_flow
                                // below 11264, that is anything under 11 after dividing by 1024.
                                if (gFlowLeft < 11) {
                                    tvFlowInfo.setVisibility(View.VISIBLE);
                                    tvFlowJump.setVisibility(View.VISIBLE);
                                    tvFlowJump.setText("充流量");
                                }
                                data1.getInt("ispick");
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

    /**
     * Any HTTP response from the router address, whatever its status, passes step 2 and moves on
     * to step 3. Only a transport failure, or an error while reading the body, fails it.
     */
    private void pingWifi(String ip, String ssid) {
        RetrofitFactory.getQuickApi().pingDevice("http://" + ip).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // The body is read only for the log.
                    Log.d("TAG", "onResponse: " + (response.body() != null ? response.body().string() : ""));
                    setSuccess(2);
                    checkFlow();
                } catch (IOException e) {
                    e.printStackTrace();
                    setFail(2);
                    Toast.makeText(context, "发生错误，请重试3", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("TAG", "onResponse: " + t);
                setFail(2);
                Toast.makeText(context, "发生错误，请重试4", Toast.LENGTH_SHORT).show();
            }
        });
    }


    private TextView tvWifiName;
    private TextView tvWifiAdress;

    /**
     * Refreshes the header for UserInfo.CurrentIccid. Unlike the other requests, any code other
     * than 0 is accepted. It stores new_iccid and the alias in UserInfo, and the alias later fills
     * the rename sheet.
     */
    private void request() {
        RetrofitFactory.getApi().getIccidInfo(UserInfo.CurrentIccid).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    try {
                        if (response.body() != null) {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            if (jsonObject.getInt("code") != 0) {
                                JSONObject info = jsonObject.getJSONObject("info");
                                UserInfo.newIccid = info.getString("new_iccid");
                                UserInfo.name = info.getString("alias_name");
                                tvDeviceId.setText(info.getString("alias_name"));
                                //正常
                                if (info.getString("iccid_status").equals("正常")) {
                                    tvDeviceStateTop.setTextColor(ContextCompat.getColor(context, R.color.text_normal_gray));
                                    tvDeviceStateTop.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.icon_state_normal), null);
                                } else {
                                    tvDeviceStateTop.setTextColor(ContextCompat.getColor(context, R.color.text_error_yellow));
                                    tvDeviceStateTop.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.icon_state_error), null);
                                }
                                tvDeviceStateTop.setText(info.getString("iccid_status"));
                                SharedPreferences.Editor edit = context.getSharedPreferences("user", Context.MODE_PRIVATE).edit();
                                // Saves isAut as true only when ispick is 2.
                                if (info.getInt("ispick") == 2) {
                                    edit.putBoolean("isAut", true);
                                } else {
                                    edit.putBoolean("isAut", false);
                                }
                                edit.apply();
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
     * Ends the run on the UI thread: the upload's completion, success and failure (which the 8 s
     * cancel in upLoadTest reaches) all post it. Clearing isPing also stops a ping reader that is
     * still running.
     */
    private final Runnable uploadFinished = new Runnable() {
        @Override
        public void run() {
            tvSpeedTest.setVisibility(View.VISIBLE);
            ivUpload.setImageResource(R.drawable.icon_upload);
            ivGif.setRotation(0);
            ivGif.setImageResource(R.drawable.gif_speed);
            ivUpload.setVisibility(View.GONE);
            tvUploadSpeed.setVisibility(View.VISIBLE);
            isPing = false;
            dashboardView.setRealTimeValue(0);
            dashboardView.setType(0);
            Log.d("PutObject", "run: 结束");
        }
    };

    /**
     * Creates the upload client, whose credentials come from the STS URL given by a system
     * property, and one PutObjectRequest with a fixed bucket and key. Every upload in the
     * fragment's lifetime reuses that request.
     */
    private void initUpload() {
        OSSLog.enableLog();
        String stsServer = System.getProperty("sts.url", "https://sts.example/sts.php");
        OSSAuthCredentialsProvider credentialProvider = new OSSAuthCredentialsProvider(stsServer);

        String endpoint = System.getProperty("oss.endpoint", "http://oss-cn-qingdao.aliyuncs.com");
        // Uses the application context, so the client does not hold this fragment's activity.
        oss = new OSSClient(MyApplication.getInstance(), endpoint, credentialProvider);
        String testBucket = "huab01";
        String uploadObject = "rui/exampleobject.txt";
        // 51,200,000 random bytes (about 48.8 MiB) are held in memory as the upload payload.
        byte[] datas = new byte[51200 * 1000];
        new Random().nextBytes(datas);
        put = new PutObjectRequest(testBucket, uploadObject, datas);

        // Progress callbacks arrive on SDK threads, so the label and needle updates are posted to
        // this main-looper handler.
        Handler handler = new Handler(Looper.getMainLooper());

        // Reads uploadSpeed when it runs, so it shows the newest value even if several posts are
        // queued.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                tvUploadSpeed.setText(String.format("%.2f", uploadSpeed));
                if (animator != null && (animator.isRunning() || animator.isStarted())) {
                    animator.end();
                }
                animator = ObjectAnimator.ofFloat(dashboardView, "realTimeValue", uploadSpeed);
                Log.d("TAG", "run:1 " + uploadSpeed);
                animator.start();
            }
        };
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                // Seconds elapsed since upLoadTest recorded startTime.
                long endTime = new Date(System.currentTimeMillis()).getTime();
                float costTime = (endTime - startTime) * 1.0f / 1000;
                // Skips the rate update at zero elapsed time, which avoids a division by zero and
                // keeps the previous value.
                if (costTime != 0) {
                    // For example, 5,120,000 bytes sent after 4 s: /1024 gives 5000, /1000 gives
                    // 5, /4 gives 1.25, times 1.5 gives 1.875, and times 8 gives 15.0.
                    uploadSpeed = ((currentSize * 1.0f) / 1024) / 1000 / costTime * multiple * 8;
                }
                handler.post(runnable);

                // True on the final progress call, when every byte has been sent.
                if (totalSize == currentSize) {
                    // The runnable was posted just above. Removing it here drops that frame if it
                    // has not run yet, so the reset to zero in uploadFinished is not overwritten
                    // by a late speed value.
                    handler.removeCallbacks(runnable);//停止轮询
                    getActivity().runOnUiThread(uploadFinished);
                    Log.d("PutObject", "run: 结束1");
                }
            }
        });
    }

    /**
     * Records the start time, starts the asynchronous put, then sleeps 8 s on the calling thread
     * and cancels the task. An interrupt during the sleep skips the cancel.
     */
    private void upLoadTest() {
        startTime = new Date(System.currentTimeMillis()).getTime();
        task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", "UploadSuccess");
                // The same reset posted by the progress callback. Running it twice leaves the same
                // state.
                getActivity().runOnUiThread(uploadFinished);

                Log.d("servercallback", result.getServerCallbackReturnBody());
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // Also reached when the 8 s cancel stops an upload that is still in progress, so
                // the run ends there with the same reset.
                getActivity().runOnUiThread(uploadFinished);
            }
        });
        try {
            Thread.sleep(8000);
            task.cancel();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
