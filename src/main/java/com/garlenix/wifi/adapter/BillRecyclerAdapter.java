/*
 * Shows a list of bill entries in a RecyclerView, one item_bill row each. onCreateViewHolder
 * inflates a row, and OrderViewHolder looks up its text views once. onBindViewHolder then maps the
 * entry's operation type code to a label and its operation flag to a signed, coloured amount. The
 * constructor keeps the caller's list reference, so changes to that list show only after the
 * caller notifies the adapter.
 */
package com.garlenix.wifi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.garlenix.wifi.R;
import com.garlenix.wifi.bean.BillInfo;

import java.util.List;

public class BillRecyclerAdapter extends RecyclerView.Adapter<BillRecyclerAdapter.OrderViewHolder> {
    private List<BillInfo> billInfoList;
    private Context context;

    public BillRecyclerAdapter(Context context, List<BillInfo> billInfoList) {
        this.context = context;
        this.billInfoList = billInfoList;
    }

    @Override
    public BillRecyclerAdapter.OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_bill, parent, false);
        OrderViewHolder orderViewHolder = new OrderViewHolder(itemView);
        return orderViewHolder;
    }

    @Override
    public void onBindViewHolder(BillRecyclerAdapter.OrderViewHolder holder, int position) {
        String type = "";
        // Codes 1 to 4 each pick a fixed label; any other code leaves type as the empty string, so
        // the row shows no type text.
        switch (billInfoList.get(position).getOpe_type()) {
            case 1:
                type = "充值余额";
                break;
            case 2:
                type = "订购套餐";
                break;
            case 3:
                type = "余额转移";
                break;
            case 4:
                type = "退款";
                break;
        }
        holder.tvType.setText(type);
        holder.tvPackageName.setText(billInfoList.get(position).getBuy_name());
        String sum = "";
        // Operation 1 is shown as income with a plus sign in green, and every other value as a
        // minus in red; e.g. a balance of 25 with operation 1 reads +￥25. Both branches set the
        // colour because a recycled row keeps the colour from its previous entry.
        if (billInfoList.get(position).getOperation() == 1) {
            sum = "+" + "￥" + billInfoList.get(position).getOpe_balance();
            holder.tvSum.setTextColor(ContextCompat.getColor(context, R.color.text_green));
        } else {
            sum = "-" + "￥" + billInfoList.get(position).getOpe_balance();
            holder.tvSum.setTextColor(ContextCompat.getColor(context, R.color.text_red));
        }
        holder.tvSum.setText(sum);
    }

    @Override
    public int getItemCount() {
        return billInfoList.size();
    }

    class OrderViewHolder extends RecyclerView.ViewHolder {
        private TextView tvType;
        private TextView tvPackageName;
        private TextView tvSum;
        private ImageView ivImage;

        public OrderViewHolder(View itemView) {
            super(itemView);
            tvType = itemView.findViewById(R.id.tv_type);
            tvPackageName = itemView.findViewById(R.id.tv_package_name);
            tvSum = itemView.findViewById(R.id.tv_sum);
        }
    }
}
