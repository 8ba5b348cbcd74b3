/*
 * Shows purchased package orders in a RecyclerView using the item_order layout. Each bind fills a
 * row with the purchase date, the iccid text, the price text and the package image, all read from
 * the OrderInfo at that position.
 */
package com.garlenix.wifi.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garlenix.wifi.R;
import com.garlenix.wifi.bean.OrderInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class OrderRecyclerAdapter extends RecyclerView.Adapter<OrderRecyclerAdapter.OrderViewHolder> {
    private List<OrderInfo> orderInfoList;
    private Context context;

    public OrderRecyclerAdapter(Context context, List<OrderInfo> orderInfoList) {
        this.context = context;
        this.orderInfoList = orderInfoList;
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_order, parent, false);
        OrderViewHolder orderViewHolder = new OrderViewHolder(itemView);
        return orderViewHolder;
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, int position) {
        // The formatter keeps only year, month and day, and it uses the device's default time
        // zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Log.d("TAG", "onBindViewHolder: 时间戳"+orderInfoList.get(position).getPay_time());
        // pay_time is in seconds, and multiplying by 1000L gives milliseconds in long arithmetic;
        // e.g. 1700000000 becomes 1700000000000, which would overflow an int.
        String paytime = "购买时间："+simpleDateFormat.format(new Date(orderInfoList.get(position).getPay_time() * 1000L));
        holder.tvTime.setText(paytime);
        holder.tvId.setText(orderInfoList.get(position).getIccid());
        holder.tvPrice.setText(orderInfoList.get(position).getPackage_price());
        // Glide loads the image asynchronously, and a new into() on a recycled view replaces the
        // earlier request for it, so rows do not show another row's image.
        Glide.with(context).load(orderInfoList.get(position).getPack_img()).into(holder.ivPackage);
    }

    @Override
    public int getItemCount() {
        // The list is used as passed in, so callers must notify the adapter after changing it.
        return orderInfoList.size();
    }

    class OrderViewHolder extends RecyclerView.ViewHolder {
        private TextView tvId;
        private TextView tvTime;
        private TextView tvPrice;
        private ImageView ivPackage;

        public OrderViewHolder(View itemView) {
            super(itemView);
            tvId = itemView.findViewById(R.id.tv_id);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvPrice = itemView.findViewById(R.id.tv_package_price);
            ivPackage = itemView.findViewById(R.id.iv_package);
        }
    }
}
