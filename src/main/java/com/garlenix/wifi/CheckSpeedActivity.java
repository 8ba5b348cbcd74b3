/*
 * Runs a network speed test for the current Wi-Fi. A ping on a background thread gathers delay,
 * packet loss and jitter, a SpeedTestSocket download measures the download rate, and an
 * object-storage upload of a random payload measures the upload rate. setDefault resets the screen
 * and starts a run: checkSpeed launches the ping thread and a SpeedTestTask, whose listener moves
 * the shared type field from 1 to 2 when the download completes and then calls upLoadTest. Ping
 * results reach the screen only when a download progress update copies the delayed, packetLoss and
 * shake fields. Every rate drives the DashboardView1 needle through one shared ObjectAnimator, and
 * side requests fill in SIM info, operator and location.
 */
package com.garlenix.wifi;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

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
import com.gyf.immersionbar.ImmersionBar;
import com.garlenix.wifi.network.RetrofitFactory;
import com.garlenix.wifi.util.Network;
import com.garlenix.wifi.util.UserInfo;
import com.garlenix.wifi.view.DashboardView1;

import fr.bmartel.speedtest.SpeedTestReport;
import fr.bmartel.speedtest.SpeedTestSocket;
import fr.bmartel.speedtest.inter.ISpeedTestListener;
import fr.bmartel.speedtest.model.SpeedTestError;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckSpeedActivity extends AppCompatActivity {
    private TextView tvSpeedTest, tvDownloadSpeed, tvUploadSpeed, tvWifiName, tvWifiAdress;
    private TextView tvDelayed, tvShakeAndPacketLoss, tvOperatorAndSignal;
    private ImageView ivDownload, ivUpload, ivGif;
    private DashboardView1 dashboardView;
    /**
     * A new socket is created by each SpeedTestTask, and onDestroy and the 16 s timeout stop it
     * through this field.
     */
    SpeedTestSocket speedTestSocket;
    SpeedTestTask speedTestTask;
    /**
     * The speedtest.download.url system property overrides the built-in download target.
     */
    private String downloadUrl = System.getProperty("speedtest.download.url", "https://downv6.qq.com/qqweb/QQ_1/android_apk/Android_8.8.88.7830_537117916_HB.64.apk");
    /**
     * pro, buf and line belong to the ping thread; pro is destroyed when its reading ends.
     */
    Process pro;
    private String ipAddress;
    private boolean isPing = false;  //主要用来判断ping是否执行
    private String signal = "";   //信号强度
    private String shake = "";   //抖动

    private String packetLoss = "";   //丢包
    private String operator = "";   //运营商
    /**
     * Handle of the running upload, cancelled by upLoadTest after 8 s or by onDestroy.
     */
    OSSAsyncTask task;
    /**
     * Phase of the run: 1 while downloading, 2 once the download has completed, 0 at start and
     * after onDestroy; the listener callbacks branch on it.
     */
    int type = 0;
    /**
     * Wall-clock start of the upload in milliseconds, the base of the rate computed in the upload
     * progress callback.
     */
    long startTime = 0L;
    /**
     * Latest socket rate after scaling by multiple; it is written on the listener thread and read
     * when the posted runnable runs.
     */
    private float speed;
    BufferedReader buf;
    /**
     * Applied to both the socket rate and the upload rate before they are shown or fed to the
     * dashboard.
     */
    float multiple = 1.5f;
    float uploadSpeed = 0.0f;
    /**
     * Shared by the upload and download updates; each update ends the running animation before
     * starting a new one toward the latest rate.
     */
    private ObjectAnimator animator;
    /**
     * Last round-trip time parsed by ping, kept as text such as 23.4.
     */
    private String delayed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_speed);
        Toolbar toolbar = findViewById(R.id.toolbar2);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImmersionBar.with(CheckSpeedActivity.this)
                .transparentNavigationBar()
                .titleBar(toolbar).init();
        // initView must come before setDefault, which writes to the views that initView looks up;
        // initView also builds the upload request that upLoadTest sends later.
        initView();
        setDefault();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the screen ends the run: the ping reader stops, the download is cut off without
        // starting the upload, its timeout is dropped and a running upload is cancelled.
        isPing = false;
        type = 0;
        if (speedTestTask != null) {
            speedTestTask.handler.removeCallbacksAndMessages(null);
        }
        if (speedTestSocket != null) {
            // forceStopTask is started on its own thread here, the same way timeoutTask calls it.
            new Thread(speedTestSocket::forceStopTask).start();
        }
        if (task != null) {
            task.cancel();
        }
    }

    private void initView() {
        initUpload();
        tvDelayed = findViewById(R.id.tvDelayed);
        tvShakeAndPacketLoss = findViewById(R.id.tvShakeAndPacketLoss);
        tvOperatorAndSignal = findViewById(R.id.tvOperatorAndSignal);
        tvWifiName = findViewById(R.id.tvWifiName);
        tvWifiAdress = findViewById(R.id.tvWifiAdress);
        tvSpeedTest = findViewById(R.id.tvSpeedTest);
        tvDownloadSpeed = findViewById(R.id.tvDownloadSpeed);
        tvUploadSpeed = findViewById(R.id.tvUploadSpeed);
        ivDownload = findViewById(R.id.ivDownload);
        ivUpload = findViewById(R.id.ivUpload);
        ivGif = findViewById(R.id.iv_gif);
        dashboardView = findViewById(R.id.dashboardView);
        // Every reset sets type 0; a run sets 1 during the download and 2 during the upload.
        dashboardView.setType(0);
        // The button is hidden during a run and made visible again by the paths that end it, so a
        // tap starts a fresh run only after the previous one finished or failed.
        tvSpeedTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDefault();
            }
        });
    }

    /**
     * Puts every readout back to its placeholder and every icon back to its still image, then
     * starts a new run: request refreshes the SIM info, and checkSpeed starts the ping and the
     * download, which is later followed by the upload.
     */
    private void setDefault() {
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
        request();

        checkSpeed();


    }
    private void request() {
        // Looks up the ICCID held in UserInfo.CurrentIccid; a failed call or a non-200 reply
        // leaves UserInfo and the preferences unchanged.
        Call<ResponseBody> call = RetrofitFactory.getApi().getIccidInfo(UserInfo.CurrentIccid);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    try {
                        if (response.body() != null) {
                            JSONObject object = new JSONObject(response.body().string());
                            int code = object.getInt("code");
                            // Any code other than 0 counts as a hit: the new ICCID and alias go
                            // into UserInfo, and isAut goes into the user preferences, true only
                            // when ispick is 2 (ispick 1 stores false).
                            if (code != 0) {
                                JSONObject jsonObject = object.getJSONObject("info");
                                UserInfo.newIccid = jsonObject.getString("new_iccid");
                                UserInfo.name = jsonObject.getString("alias_name");
                                SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
                                SharedPreferences.Editor editor = sp.edit();
                                int ispick = jsonObject.getInt("ispick");
                                if (ispick == 2) {
                                    editor.putBoolean("isAut", true);
                                } else {
                                    editor.putBoolean("isAut", false);
                                }
                                editor.apply();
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
    private void checkSpeed() {     //开启线程并触发
        // Glide loads the animated speed image here, replacing the still resource that setDefault
        // set just before.
        Glide.with(this).load(R.drawable.gif_speed).into(ivGif);

        // Reads the RSSI into signal before requestAddress, whose reply shows it.
        getWiFiInfo();
        requestAddress(ipAddress);
        // isPing must be true before the thread starts, or the reader loop in ping would stop at
        // its first line; the paths that end a run clear it.
        isPing=true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The ping.host system property chooses the host to ping.
                    ping(System.getProperty("ping.host", "www.baidu.com"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

        // A previous task that has not finished is cancelled before the new one replaces it in
        // speedTestTask.
        if (speedTestTask != null && speedTestTask.getStatus() != AsyncTask.Status.FINISHED) {
            speedTestTask.cancel(true);
        }

        speedTestTask = new SpeedTestTask();
        speedTestTask.execute();
        tvSpeedTest.setText("再次测速");
        // INVISIBLE hides the button but keeps its space in the layout; the text 再次测速 shows once
        // the button is made visible again.
        tvSpeedTest.setVisibility(View.INVISIBLE);
    }

    private void getWiFiInfo() {
        Context context = getApplicationContext();
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ip = wifiInfo.getRssi();
        // signal holds the RSSI in dBm as text, for example -55.
        signal = String.valueOf(wifiInfo.getRssi());
        Log.d("TAG", "getWiFiInfo: " + wifiInfo.getSSID());
    }
    private void requestAddress(String ip) {
        // Looks up the operator and location for the ip argument; only code 1 with a non-empty Isp
        // updates the screen.
        Call<ResponseBody> call = RetrofitFactory.getApi().getAddress(ip);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    try {
                        if (response.body() != null) {
                            JSONObject object = new JSONObject(response.body().string());
                            int code = object.getInt("code");
                            if (code == 1) {
                                JSONObject jsonObject = object.getJSONObject("info");
                                String operator1 = jsonObject.getString("Isp");
                                Log.d("TAG", "onResponse: " + jsonObject.toString());
                                if (!operator1.isEmpty()) {
                                    Log.d("TAG", "onResponse: " + operator1);
                                    operator = operator1;
                                    // The signal shown is whatever getWiFiInfo stored before this
                                    // request, and the 较好 label is fixed text.
                                    tvOperatorAndSignal.setText("运营商：" + operator + "  信号：" + signal + "dBm 较好");
                                    // Province and City are joined with no separator and followed
                                    // by 服务器.
                                    tvWifiAdress.setText(jsonObject.getString("Province") + jsonObject.getString("City") + "服务器");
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
     * Current output line of the ping, reused by the loop in ping.
     */
    String line = null;

    private void ping(String ip) throws Exception {

        try {
            // -c 4 sends four echo requests, so four reply lines are followed by a packet-loss
            // summary and an rtt line.
            pro = Runtime.getRuntime().exec("ping -c 4 " + ip);
            buf = new BufferedReader(new InputStreamReader(pro.getInputStream()));
            while ((line = buf.readLine()) != null) {
                // Once isPing turns false, reading stops at the next line, and finally then
                // destroys the process.
                if (!isPing) {
                    break;
                }
                Log.d("TAG", "onProgress1: " + line);
                // A total loss ends the reading early, so delay, loss and jitter keep their
                // earlier values.
                if (line.contains("100% packet loss")) {   //连接不通
                    Log.d("TAG", "连接失败");
                    break;
                }
                // Takes the text between time= and the next space: for '... ttl=52 time=23.4 ms'
                // the tail is 'time=23.4 ms', its first space is at index 9, and substring(5, 9)
                // gives 23.4. Each reply overwrites delayed, so the last one remains.
                if (line.indexOf("time=") > 0) {
                    delayed = line.substring(line.indexOf("time=")).substring(5, line.substring(line.indexOf("time=")).indexOf(" "));
                    Log.d("TAG", "延时：" + delayed);   //延时
                    continue;
                }
                // On a summary such as '4 packets transmitted, 4 received, 0% packet loss',
                // skipping 10 characters past the start of received (the word plus ', ') and
                // keeping up to and including the % gives '0%'. The loss figure must directly
                // follow 'received, '.
                if (line.contains("packet loss")) {  //丢包
                    int s0 = line.indexOf("received");
                    int s1 = line.indexOf("%");
                    packetLoss = line.substring(s0 + 10, s1 + 1);
                    System.out.println("丢包率:" + line.substring(s0 + 10, s1 + 1));
                    continue;
                }

                // The rtt line ends like '= 20.1/23.4/25.0/1.234 ms'; the text between the last /
                // and the space before ms is mdev, here 1.234, which is stored as the jitter.
                if (line.contains("mdev")) {  //抖动
                    shake = line.substring(line.lastIndexOf("/") + 1, line.lastIndexOf("ms") - 1);
                    Log.d("TAG", "抖动：" + shake);
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        } finally {
            // The ping ends with the reading, also when the reading stops early; this closes its
            // output too.
            if (pro != null) {
                pro.destroy();
            }
        }
    }

    private void upLoadTest() {
        // Same value as System.currentTimeMillis(); the progress callback measures elapsed time
        // from it.
        startTime = new Date(System.currentTimeMillis()).getTime();
        // Sends the request built by initUpload; success and failure both post uploadFinished.
        task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", "UploadSuccess");
                CheckSpeedActivity.this.runOnUiThread(uploadFinished);
                Log.d("servercallback", result.getServerCallbackReturnBody());
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // 请求异常
                CheckSpeedActivity.this.runOnUiThread(uploadFinished);
            }
        });

        try {
            // Blocks the calling thread, which is the socket listener's completion callback, for 8
            // s and then cancels the upload, so an upload lasts at most about 8 s.
            Thread.sleep(8000);
            task.cancel();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
    /**
     * oss and put are created once in initUpload and reused by every run.
     */
    OSS oss;
    PutObjectRequest put;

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

    private void initUpload() {
        OSSLog.enableLog();
        // The sts.service.url and oss.endpoint system properties override the credential service
        // and the endpoint.
        OSSAuthCredentialsProvider credentialProvider = new OSSAuthCredentialsProvider(System.getProperty("sts.service.url", "https://sts.service.example/sts.php"));
        oss = new OSSClient(MyApplication.getInstance(), System.getProperty("oss.endpoint", "http://oss-cn-qingdao.aliyuncs.com"), credentialProvider);
        // The payload is 51,200,000 bytes, about 48.8 MiB, allocated once per activity and filled
        // with random data.
        byte[] b = new byte[51200000];
        new Random().nextBytes(b);
        put = new PutObjectRequest("huab01", "rui/exampleobject.txt", b);
        // The updates touch views, so they go through the main looper.
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // uploadSpeed is read when the runnable runs, so several queued posts all show the
                // latest value.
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

                // Seconds since upLoadTest set startTime; while no time has passed, uploadSpeed
                // keeps its previous value instead of being divided by zero.
                float time = (new Date(System.currentTimeMillis()).getTime() - startTime) * 1.0f / 1000;
                if (time != 0) {
                    // Bytes are divided by 1024, then by 1000, then by the seconds, then scaled by
                    // multiple and by 8: 2,048,000 bytes after 2 s gives 2000, 2, 1, 1.5 and
                    // finally 12.0, shown as 12.00.
                    uploadSpeed = (currentSize * 1.0f / 1024) / 1000 / time * multiple * 8;
                }
                handler.post(runnable);

                // True only when the whole payload has been sent.
                if (totalSize == currentSize) {
                    // Pending updates are dropped, so a queued one cannot move the needle after
                    // uploadFinished resets it to 0.
                    handler.removeCallbacks(runnable);
                    runOnUiThread(uploadFinished);
                    Log.d("PutObject", "run: 结束1");
                }
            }
        });
    }

    /**
     * Starts the download measurement; the listener it registers carries the run from the download
     * to the upload to the final reset.
     */
    public class SpeedTestTask extends AsyncTask<Void, Void, String> {


        @Override
        protected String doInBackground(Void... voids) {
            speedTestSocket = new SpeedTestSocket();
            speedTestSocket.addSpeedTestListener(new ISpeedTestListener() {
                @Override
                public void onCompletion(final SpeedTestReport report) {
                    Log.v("speedtest", "[COMPLETED] rate in octet/s : " + report.getTransferRateOctet());
                    Log.v("speedtest", "[COMPLETED] rate in bit/s   : " + report.getTransferRateBit());
                    // Download finished: the screen switches to upload mode and the upload runs on
                    // this callback thread.
                    if (type == 1) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                ivDownload.setVisibility(View.GONE);
                                tvDownloadSpeed.setVisibility(View.VISIBLE);
                            }
                        });
                        // type becomes 2 before upLoadTest blocks this thread for 8 s.
                        type = 2;
                        dashboardView.setType(2);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The speed image is turned 180 degrees for the upload phase, and
                                // every reset turns it back to 0.
                                ivGif.setRotation(180);
                                ivDownload.setImageResource(R.drawable.icon_download);
                                ResourceStreamLoader loader = new ResourceStreamLoader(CheckSpeedActivity.this, R.raw.apng_upload);
                                APNGDrawable drawable = new APNGDrawable(loader);
                                ivUpload.setImageDrawable(drawable);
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
                        runOnUiThread(new Runnable() {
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
                public void onError(SpeedTestError speedTestError, String errorMessage) {
                    isPing = false;
                    // A failed download ends the run: no upload follows, the needle drops and the
                    // retest button comes back.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(CheckSpeedActivity.this, "测速失败，请重试", Toast.LENGTH_SHORT).show();
                            ivDownload.setImageResource(R.drawable.icon_download);
                            dashboardView.setRealTimeValue(0);
                            dashboardView.setType(0);
                            tvSpeedTest.setVisibility(View.VISIBLE);
                        }
                    });
                }

                @Override
                public void onProgress(final float percent, final SpeedTestReport report) {
                    Log.v("speedtest", "[PROGRESS] progress : " + percent + "%");
                    Log.v("speedtest", "[PROGRESS] rate in octet/s : " + report.getTransferRateOctet());
                    Log.v("speedtest", "[PROGRESS] rate in bit/s   : " + report.getTransferRateBit());
                    // Dividing by 2^20 = 1,048,576 and rounding half up to two places turns
                    // 20,971,520 bit/s into 20.00, and after scaling by 1.5 the value 30.00 is
                    // shown.
                    BigDecimal bigDecimal = new BigDecimal("1048576");
                    Log.v("speedtest", "[PROGRESS] 速度 M/s   : " + report.getTransferRateBit().divide(bigDecimal, 2));
                    float speed1 = report.getTransferRateBit().divide(bigDecimal, 2, BigDecimal.ROUND_HALF_UP).floatValue();
                    speed = speed1 * multiple;
                    new Handler(Looper.getMainLooper()).post(
                            new Runnable() {
                                @Override
                                public void run() {
                                    // type picks the readout that receives the rate; with type 0
                                    // only the needle moves.
                                    if (type == 1) {
                                        tvDownloadSpeed.setText(String.format(Locale.CHINA, "%.2f", speed));
                                    } else if (type == 2) {
                                        tvUploadSpeed.setText(String.format(Locale.CHINA, "%.2f", speed));
                                    }
                                    if (animator != null && (animator.isRunning() || animator.isStarted())) {
                                        animator.end();
                                    }
                                    animator = ObjectAnimator.ofFloat(dashboardView, "realTimeValue", speed);
                                    Log.d("TAG", "run:2 " + speed);
                                    animator.start();
                                    // The ping fields reach the screen here, with each download
                                    // progress update, so they show whatever the ping thread has
                                    // parsed so far.
                                    tvDelayed.setText(delayed);
                                    tvShakeAndPacketLoss.setText("抖动：" + shake + "ms  丢包：" + packetLoss);
                                }
                            }
                    );

                }
            });
            // type is set to 1 before the download starts, so the first completion takes the
            // download branch.
            type = 1;
            speedTestSocket.startDownload(downloadUrl);
            dashboardView.setType(1);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ResourceStreamLoader loader = new ResourceStreamLoader(CheckSpeedActivity.this, R.raw.apng_download);
                    APNGDrawable drawable = new APNGDrawable(loader);
                    ivDownload.setImageDrawable(drawable);
                }
            });
            // Runs on a new thread started by timeoutTask, not on the handler's thread.
            Runnable networkTask = new Runnable() {
                @Override
                public void run() {
                    speedTestSocket.forceStopTask();
                }
            };

            // 16 s after the download starts, this stops it by starting networkTask on a new
            // thread.
            Runnable timeoutTask = new Runnable() {
                @Override
                public void run() {
                    Log.d("TAG", "onClick: " + Network.getNetSpeed(Network.getAppUid()));
                    new Thread(networkTask).start();
                    handler.removeCallbacks(this);

                }
            };
            handler.postDelayed(timeoutTask, 16000);

            // No override in this task uses the result.
            return null;
        }

        /**
         * Created when the task is constructed in checkSpeed on the UI thread, so it posts to the
         * main looper; onDestroy clears its pending posts.
         */
        Handler handler = new Handler();


    }

}
