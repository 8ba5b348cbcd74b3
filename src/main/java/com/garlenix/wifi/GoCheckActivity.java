/*
 * Runs a timed connection check. Start switches the button label, fetches a status JSON and starts
 * a countdown shown as "Ns" in tv_time. Handler message 0 ticks the countdown once per second, and
 * message 1 repeats the status poll every 2 seconds. When the count reaches zero or the user taps
 * stop, the result panel slides in and a line chart is drawn from 15 random values. The optimize
 * button restarts the countdown from 10s. Every path that ends the check calls
 * removeCallbacksAndMessages(null) on the one shared handler, which cancels both chains at once.
 */
package com.garlenix.wifi;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.gyf.immersionbar.ImmersionBar;
import com.garlenix.wifi.network.RetrofitFactory;
import com.garlenix.wifi.util.Arith;
import com.garlenix.wifi.view.MyMarkerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GoCheckActivity extends AppCompatActivity {
    /**
     * Built once when the class loads: the host comes from the system property gocheck.address,
     * with a built-in default host when the property is unset.
     */
    private static final String GETINFO_URL = "http://" + System.getProperty("gocheck.address", "203.0.113.10") + "/wifi/json_status.json";
    private TextView tv_time, tv_start, tv_youhua;
    private LineChart item_lineChart;
    private LinearLayout ll_result;
    /**
     * Message 0 is the countdown tick and message 1 is a status poll. The no-argument constructor
     * binds the handler to the looper of the thread that creates it, which is the main thread
     * here.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // The count is kept only in the text view: "7s" with the "s" removed is parsed as
                // 7.
                int i = Arith.string2int(tv_time.getText().toString().replace("s", ""));
                // At zero the result is shown, and clearing every message also stops any queued
                // poll.
                if (i == 0) {
                    tv_time.setVisibility(View.GONE);
                    handler.removeCallbacksAndMessages(null);
                    ll_result.setVisibility(View.VISIBLE);
                    ll_result.startAnimation(AnimationUtils.loadAnimation(GoCheckActivity.this, R.anim.slide_enter_bottom_half));
                    testData();
                } else {
                    // Starting from "10s", the first tick shows "9s", the tenth shows "0s", and
                    // the eleventh shows the result, about 11 seconds after the start.
                    i--;
                    tv_time.setText(i + "s");
                    handler.sendEmptyMessageDelayed(0, 1000);
                }
            } else if (msg.what == 1) {
                getInfo();
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_go_check);
        Toolbar toolbar = findViewById(R.id.toolbar2);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImmersionBar.with(this)
                .transparentNavigationBar()
                .titleBar(toolbar)
                .init();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the screen ends the countdown and the polling.
        handler.removeCallbacksAndMessages(null);
    }

    private void initView() {
        tv_time = findViewById(R.id.tv_time);
        tv_start = findViewById(R.id.tv_start);
        tv_youhua = findViewById(R.id.tv_youhua);
        item_lineChart = findViewById(R.id.item_lineChart);
        ll_result = findViewById(R.id.ll_result);
        tv_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's label serves as its state. It is not set back to the start label
                // afterwards, so later taps take the stop branch and draw the result again.
                if (tv_start.getText().toString().equals("开始检测")) {
                    tv_start.setText("停止检测");
                    getInfo();
                    // The first poll goes out at once, and the first tick is queued one second
                    // later.
                    handler.sendEmptyMessageDelayed(0, 1000);
                } else if (tv_start.getText().toString().equals("停止检测")) {
                    // Stopping does the same as reaching zero: it hides the countdown, clears both
                    // chains and shows the result early.
                    tv_time.setVisibility(View.GONE);
                    handler.removeCallbacksAndMessages(null);
                    ll_result.setVisibility(View.VISIBLE); //测试显示，根据具体功能判断
                    ll_result.startAnimation(AnimationUtils.loadAnimation(GoCheckActivity.this, R.anim.slide_enter_bottom_half));
                    testData();
                }

            }
        });
        tv_youhua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Optimizing resets the screen to a running check with a fresh 10-second count,
                // whatever state it was in before.
                tv_start.setText("停止检测");
                ll_result.setVisibility(View.GONE);
                tv_time.setVisibility(View.VISIBLE);
                tv_time.setText("10s");
                getInfo();
                // Queued messages are cleared before the new tick is sent, so an earlier countdown
                // cannot run alongside this one and count twice per second.
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessageDelayed(0, 1000);
            }
        });
    }

    /**
     * Builds 15 points with x labels "0" to "14" and y strings such as "-50". nextInt(10) gives 0
     * to 9, so (n + 2) * 10 negated falls between -110 and -20.
     */
    private void testData() {
        List<String> xVals = new ArrayList<>();
        List<String> yVals = new ArrayList<>();
        for (int i = 0; i < 15; i++) {
            Random random = new Random();
            xVals.add("" + i);
            yVals.add("-" + (random.nextInt(10) + 2) * 10);
        }
        // The chart is configured before the data is set, and animateX inside initLineChat replays
        // the 2-second sweep on every call.
        initLineChat();
        LineData data = getData(xVals, yVals);
        item_lineChart.setData(data);
        item_lineChart.invalidate();
    }

    private void initLineChat() {

        Description description = new Description();
        description.setText("");
        item_lineChart.setDescription(description);
        item_lineChart.setPinchZoom(false);
        item_lineChart.setBackgroundColor(getResources().getColor(R.color.white));
        item_lineChart.setDrawGridBackground(false);
        item_lineChart.setTouchEnabled(true);
        item_lineChart.setDragEnabled(false);
        item_lineChart.setScaleEnabled(false);

        item_lineChart.getAxisRight().setEnabled(true);
        item_lineChart.getAxisLeft().setEnabled(false);
        // The fixed range of -120 to -20 holds every generated value from -110 to -20.
        item_lineChart.getAxisRight().setAxisMaxValue(-20f);
        item_lineChart.getAxisRight().setAxisMinValue(-120f);
        item_lineChart.getAxisRight().setDrawAxisLine(false);

        //不显示网格
        item_lineChart.getAxisRight().setDrawGridLines(false);
        item_lineChart.getAxisLeft().setDrawAxisLine(false);
        item_lineChart.getAxisLeft().setDrawGridLines(false);
        item_lineChart.getAxisLeft().setTextColor(Color.parseColor("#8E8C8D"));
        item_lineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        //X轴间距
        item_lineChart.getXAxis().setGranularity(1f);
        item_lineChart.setExtraBottomOffset(20f);
        item_lineChart.getXAxis().setTextColor(Color.parseColor("#8E8C8D"));
        item_lineChart.getXAxis().setDrawGridLines(false);
        item_lineChart.getXAxis().setDrawAxisLine(false);
        item_lineChart.getXAxis().setDrawLabels(false);
        // The offsets are in pixels, with 150 on the right, where the enabled right axis draws its
        // labels.
        item_lineChart.setViewPortOffsets(50f, 50f, 150f, 50f);
        //不显示图例
        item_lineChart.getLegend().setEnabled(false);

        //自定义View标记当前点数
        MyMarkerView mv = new MyMarkerView(this, R.layout.custom_marker_view);
        mv.setChartView(item_lineChart); // For bounds control
        item_lineChart.setMarker(mv); // Set the marker to the chart
        //给曲线设置动画效果
        item_lineChart.animateX(2000);

    }

    /**
     * 设置图表数据
     */
    private LineData getData(List<String> xVals, List<String> yVals) {
        // Only xVals is checked. Points come from yVals, and each entry's x is its list index, not
        // the parsed x label.
        if (xVals.size() != 0 && xVals != null) {
            ArrayList<Entry> values = new ArrayList<>();
            for (int i = 0; i < yVals.size(); i++) {
                float val = 0;
                // Commas are removed before parsing, so "-1,000" becomes -1000. A non-numeric
                // string would throw NumberFormatException, which is not caught here.
                val = Float.valueOf(yVals.get(i).replaceAll(",", ""));
                values.add(new Entry(i, val));
            }
            LineDataSet dataSet = new LineDataSet(values, "DataSet 1");
            //填充曲线下方的区域背景颜色
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                    Color.parseColor("#e2ebfa"), Color.parseColor("#ffffff")
            });
            dataSet.setFillDrawable(gradientDrawable);
            //用y轴的集合来设置参数
            dataSet.setLineWidth(1.75f); // 线宽
            dataSet.setCircleSize(4f);// 显示的圆形大小
            dataSet.setColor(Color.parseColor("#FF039BE5"));// 显示颜色
            dataSet.setDrawValues(false);
            dataSet.setCircleColor(Color.parseColor("#9095a4"));// 圆形的颜色
            dataSet.setHighLightColor(getResources().getColor(R.color.color_green));
            dataSet.setDrawFilled(true); //设置是否参与填充效果
            dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER); //设置曲线模式为平滑曲线
            // Plotted against the right axis, the one shown with its fixed range.
            dataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
            dataSet.setValueTextSize(9f);
            dataSet.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    // The fill area runs from the curve down to the right axis minimum.
                    return item_lineChart.getAxisRight().getAxisMinimum();
                }
            });
            ArrayList<ILineDataSet> iLineDataSets = new ArrayList<>();
            iLineDataSets.add(dataSet);
            // The chart receives a single data set holding all the points.
            return new LineData(iLineDataSets);
        } else {
            // An empty x list yields null, and testData passes it straight to setData.
            return null;
        }

    }


    private void getInfo() {
        // The quick API is called with a complete URL instead of a path.
        RetrofitFactory.getQuickApi().getInfo(GETINFO_URL).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A non-200 code, an empty body and a parse error all take the same path: a toast,
                // then all messages are cleared. This stops the countdown too and leaves tv_time
                // showing its last value.
                if (response.code() == 200) {
                    try {
                        ResponseBody responseBody = response.body();
                        if (responseBody != null) {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            String wifi_clients_num = jsonObject.getString("wifi_clients_num");
                            String run_seconds = jsonObject.getString("run_seconds");
                            String battery_percent = jsonObject.getString("battery_percent");
                            String rssi = jsonObject.getString("rssi");
                            // getString throws if any of the four keys is missing, which sends the
                            // response down the error path. The next poll is queued only while the
                            // countdown shows, so a reply that comes after a stop, the result or
                            // leaving the screen ends the polling; removing a queued poll first
                            // keeps a single chain.
                            if (tv_time.getVisibility() == View.VISIBLE && !isFinishing()) {
                                handler.removeMessages(1);
                                handler.sendEmptyMessageDelayed(1, 2000);
                            }
                        } else {
                            Toast.makeText(GoCheckActivity.this, "发生错误，请重试", Toast.LENGTH_SHORT).show();
                            handler.removeCallbacksAndMessages(null);
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(GoCheckActivity.this, "发生错误，请重试", Toast.LENGTH_SHORT).show();
                        handler.removeCallbacksAndMessages(null);
                    }
                } else {
                    Toast.makeText(GoCheckActivity.this, "发生错误，请重试", Toast.LENGTH_SHORT).show();
                    handler.removeCallbacksAndMessages(null);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A transport failure also ends both the countdown and the polling.
                Toast.makeText(GoCheckActivity.this, "发生错误，请重试", Toast.LENGTH_SHORT).show();
                handler.removeCallbacksAndMessages(null);
            }
        });
    }
}
