/*
 * Shows the order history for the iccid in UserInfo as a paged list with pull-to-refresh and
 * load-more. The page field is the next page to fetch: onResume and pull-to-refresh reset it to 1,
 * load-more reuses it, and a non-empty reply moves it one past the page that was asked for. A
 * reply with code 1 fills orderInfoList, which the adapter shares and is told to redraw, and page
 * 1 clears the list first. Any other code swaps the list for the empty view.
 */
package com.garlenix.wifi;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.garlenix.wifi.adapter.OrderRecyclerAdapter;
import com.garlenix.wifi.bean.OrderInfo;
import com.garlenix.wifi.network.RetrofitFactory;
import com.garlenix.wifi.util.UserInfo;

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
 * 订单列表
 */
public class OrderActivity extends AppCompatActivity {

    /**
     * The adapter receives this same list object, so it is only ever changed in place and followed
     * by notifyDataSetChanged.
     */
    private List<OrderInfo> orderInfoList = new ArrayList<>();
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private OrderRecyclerAdapter adapter;
    private int page;
    /**
     * Page size, set to 10 in initView.
     */
    private int limit;
    private TextView tvEmpty;
    private String iccid;
    private Toolbar toolbar;

    private static final String ARG_PARAM1 = "iccid";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        initView();

        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderActivity.this.finish();
            }
        });
        // The toolbar is given to ImmersionBar as the title bar so it sits below the transparent
        // status bar.
        ImmersionBar.with(this).transparentNavigationBar().titleBar(toolbar).init();
    }

    private void initView() {
        limit = 10;
        refreshLayout = findViewById(R.id.refreshLayout);
        //设置 Header 为 经典 样式
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        //设置 Footer 为 经典 样式
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The header is closed after a fixed 2000 ms, whether or not the request has
                // returned by then.
                refreshLayout.finishRefresh(2000);
                page = 1;
                request();
            }
        });
        //加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Requests whatever page holds; after an empty reply page was not advanced, so the
                // same page is asked for again.
                refreshLayout.finishLoadMore(2000);
                request();
            }
        });
        tvEmpty = findViewById(R.id.tvEmpty);
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new OrderRecyclerAdapter(this, orderInfoList);
        recyclerView.setAdapter(adapter);
        toolbar = findViewById(R.id.toolbar);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //请求订单列表
        page = 1;
        request();
    }


    private void request() {
        Log.d("TAG", "onResponse: page" + page);
        // The reply is read against the page it asked for, so overlapping requests neither miss
        // the clearing of page 1 nor add the same page twice.
        final int requested = page;
        // The iccid comes from the static UserInfo, not from this activity's own iccid field.
        RetrofitFactory.getApi().getOrderList(UserInfo.iccid, page, limit).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String resultStr = response.body().string();
                        JSONObject jsonObject = new JSONObject(resultStr);
                        int code = jsonObject.getInt("code");
                        if (code == 1) {
                            OrderActivity.this.recyclerView.setVisibility(View.VISIBLE);
                            OrderActivity.this.tvEmpty.setVisibility(View.GONE);
                            JSONArray jsonArray = jsonObject.getJSONArray("list");
                            // Only a first-page response replaces the list.
                            if (requested == 1) {
                                orderInfoList.clear();
                            }
                            // Example: page 1 returns 10 orders and page becomes 2; page 2 returns
                            // none and page stays 2, so the next load-more asks for page 2 again.
                            if (jsonArray.length()>=1){
                                page = requested + 1;
                            }

                            // Each field is read with a throwing getter; a missing key jumps to
                            // the catch, leaving the orders added so far in the list without a
                            // redraw.
                            for (int j = 0; j < jsonArray.length(); j++) {
                                OrderInfo orderInfo = new OrderInfo();
                                JSONObject JSONObject = jsonArray.getJSONObject(j);
                                orderInfo.setIccid(JSONObject.getString("iccid"));
                                orderInfo.setBuy_id(JSONObject.getInt("buy_id"));
                                orderInfo.setBuy_name(JSONObject.getString("buy_name"));
                                orderInfo.setPay_time(JSONObject.getLong("pay_time"));
                                orderInfo.setPrice(JSONObject.getString("price"));
                                orderInfo.setReal_price(JSONObject.getString("real_price"));
                                orderInfo.setPay_status(JSONObject.getInt("pay_status"));
                                orderInfo.setType(JSONObject.getInt("type"));
                                orderInfo.setPackage_price(JSONObject.getString("package_price"));
                                orderInfo.setValidity_day(JSONObject.getInt("validity_day"));
                                orderInfo.setPack_img(JSONObject.getString("pack_img"));
                                orderInfo.setPay_type(JSONObject.getInt("pay_type"));
                                orderInfoList.add(orderInfo);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // Any code other than 1 hides the list, even if earlier pages were
                            // already showing.
                            OrderActivity.this.recyclerView.setVisibility(View.GONE);
                            OrderActivity.this.tvEmpty.setVisibility(View.VISIBLE);
                        }
                    }


                } catch (IOException | JSONException e) {
                    // Read and parse errors are only printed; the views keep their current state.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }


}
