/*
 * Lists speed check records as a two-level expandable list built on the library's
 * BaseMultiItemQuickAdapter. View type 0 rows are SpeedRecordBean headers and type 1 rows are
 * SpeedRecordBean2 children, each with its own layout. convert casts the item according to the
 * row's view type and fills the time, quality, speed and signal texts. For headers it also wires a
 * click that expands or collapses the child rows below.
 */
package com.garlenix.wifi.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.garlenix.wifi.R;
import com.garlenix.wifi.bean.SpeedRecordBean;
import com.garlenix.wifi.bean.SpeedRecordBean2;

import java.util.List;

public class ExpandableItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public ExpandableItemAdapter(List<MultiItemEntity> data) {
        super(data);
        // These type keys must match the view types the items report, since convert casts each
        // item by the same numbers.
        addItemType(0, R.layout.item_header);//页头
        addItemType(1, R.layout.item_child);//子内容
    }

    @Override
    protected void convert(final BaseViewHolder holder, MultiItemEntity item) {
        int type = holder.getItemViewType();
        switch (type) {
            case 0://页头
                final SpeedRecordBean recordBean = (SpeedRecordBean) item;
                holder.setText(R.id.tv_record_time, "监测时间：" + recordBean.getDate());
                holder.setText(R.id.tv_record_quality, recordBean.getRecordQuality());
                holder.setText(R.id.tv_record_speed, recordBean.getRecordSpeed());
                String color = recordBean.getRecordColor();
                // Header colour is optional, and without it the two texts are not recoloured;
                // Color.parseColor throws on a string it cannot parse.
                if(color!=null){
                    holder.setTextColor(R.id.tv_record_speed, Color.parseColor(color));
                    holder.setTextColor(R.id.tv_record_quality, Color.parseColor(color));
                }
                holder.setText(R.id.tv_record_signal, recordBean.getRecordSignal());
                final ImageView iv_arrow = holder.getView(R.id.iv_arrow);
                // The arrow is set from the stored expanded flag on every bind, so a recycled
                // header shows the state of its own record.
                if (recordBean.isExpanded()) {
                    iv_arrow.setImageResource(R.drawable.arrow_bottom);
                } else {
                    iv_arrow.setImageResource(R.drawable.arrow_top);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time rather than captured at bind time,
                        // because expanding or collapsing an earlier header inserts or removes
                        // child rows and shifts later positions.
                        int pos = holder.getAdapterPosition();
                        if (recordBean.isExpanded()) {
                            // collapse and expand are library calls that remove or insert this
                            // header's child rows; the arrow is swapped at once to match the new
                            // state.
                            collapse(pos);
                            iv_arrow.setImageResource(R.drawable.arrow_top);
                        } else {
                            expand(pos);
                            iv_arrow.setImageResource(R.drawable.arrow_bottom);
                        }
                    }
                });
                break;
            case 1://子内容
                SpeedRecordBean2 recordBean2 = (SpeedRecordBean2) item;
                holder.setText(R.id.tv_record_time, "监测时间：" + recordBean2.getDate());
                holder.setText(R.id.tv_record_quality, recordBean2.getRecordQuality());
                holder.setText(R.id.tv_record_speed, recordBean2.getRecordSpeed());
                holder.setTextColor(R.id.tv_record_quality, Color.parseColor(recordBean2.getRecordColor()));
                holder.setTextColor(R.id.tv_record_speed, Color.parseColor(recordBean2.getRecordColor()));
                holder.setText(R.id.tv_record_signal, recordBean2.getRecordSignal());
                break;
        }
    }
}
