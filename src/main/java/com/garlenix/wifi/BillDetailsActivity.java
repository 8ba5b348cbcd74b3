/*
 * Lists the current device's balance log page by page. onResume and pull-to-refresh reset page to
 * 1 and call request, while load-more calls request with page as it stands. Each reply is added to
 * billInfoList, which the adapter draws from. The list, the page counter and the adapter are
 * shared by all three paths. Each row holds the operation type, the item name, the operation and
 * the amount as the server sends them.
 */
package com.garlenix.wifi;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.garlenix.wifi.adapter.BillRecyclerAdapter;
import com.garlenix.wifi.bean.BillInfo;
import com.garlenix.wifi.network.RetrofitFactory;
import com.garlenix.wifi.util.UserInfo;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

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
 * 账单明细: the balance log of the current device, 10 rows a page, paged as OrderActivity pages its
 * orders.
 */
public class BillDetailsActivity extends AppCompatActivity {

    /**
     * Owned here and handed to BillRecyclerAdapter; rows are only cleared or added in place, so
     * the adapter keeps reading the same list object.
     */
    private final List<BillInfo> billInfoList = new ArrayList<>();
    private RecyclerView recyclerView;
    private BillRecyclerAdapter adapter;
    private TextView tvEmpty;
    /**
     * Next page to ask for, starting at 1. It moves up only after a non-empty reply, so a
     * load-more past the last row asks for the same page again.
     */
    private int page;
    private final int limit = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_details);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImmersionBar.with(this).transparentNavigationBar().titleBar(toolbar).init();
        RefreshLayout refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(layout -> {
            // finishRefresh(2000) only closes the header animation after two seconds; it does not
            // wait for the request to finish.
            layout.finishRefresh(2000);
            // Going back to page 1 makes the reply clear the old rows before adding the new ones.
            page = 1;
            request();
        });
        refreshLayout.setOnLoadMoreListener(layout -> {
            layout.finishLoadMore(2000);
            // Load-more keeps page as it is: after a full first page it is 2, so the next ten rows
            // are fetched and appended.
            request();
        });
        tvEmpty = findViewById(R.id.tvEmpty);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new BillRecyclerAdapter(this, billInfoList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading from page 1 on every resume refreshes the list after returning from another
        // screen, and also covers the first show, since onResume follows onCreate.
        page = 1;
        request();
    }

    /**
     * Code 1 shows the rows, replacing them on page 1 and moving to the next page after a
     * non-empty one; any other code shows tvEmpty.
     */
    private void request() {
        // The reply is read against the page it asked for, as in OrderActivity.
        final int requested = page;
        // Asynchronous; page and limit together pick the rows, e.g. page 3 with limit 10 asks for
        // rows 21 to 30.
        RetrofitFactory.getApi().getBalanceLog(UserInfo.CurrentIccid, page, limit).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if (jsonObject.getInt("code") == 1) {
                            recyclerView.setVisibility(View.VISIBLE);
                            tvEmpty.setVisibility(View.GONE);
                            JSONArray jsonArray = jsonObject.getJSONArray("list");
                            // Clearing only for a page-1 reply keeps the rows of earlier pages
                            // when a later page arrives.
                            if (requested == 1) {
                                billInfoList.clear();
                            }
                            if (jsonArray.length() >= 1) {
                                // page is set from requested rather than incremented, so two
                                // replies for the same page both leave the same value, e.g.
                                // requested 2 gives page 3 either time.
                                page = requested + 1;
                            }
                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject item = jsonArray.getJSONObject(j);
                                BillInfo billInfo = new BillInfo();
                                billInfo.setOpe_type(item.getInt("ope_type"));
                                billInfo.setBuy_name(item.getString("buy_name"));
                                billInfo.setOperation(item.getInt("operation"));
                                billInfo.setOpe_balance(item.getString("ope_balance"));
                                billInfoList.add(billInfo);
                            }
                            // The whole list is redrawn because rows may have been cleared as well
                            // as appended.
                            adapter.notifyDataSetChanged();
                        } else {
                            // Any code other than 1 hides the list, even when earlier pages were
                            // already shown.
                            recyclerView.setVisibility(View.GONE);
                            tvEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (IOException | JSONException e) {
                    // A body that is not JSON, or that lacks a key read above, stops the reading
                    // at that point without redrawing the list.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
            }
        });
    }
}
