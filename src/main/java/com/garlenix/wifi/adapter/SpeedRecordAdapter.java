/*
 * Shows a flat list of SpeedRecordBean2 speed checks, one item_speed_record row each, filling the
 * same four texts as the expandable list's child rows.
 */
package com.garlenix.wifi.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlenix.wifi.R;
import com.garlenix.wifi.bean.SpeedRecordBean2;

import java.util.List;

public class SpeedRecordAdapter extends BaseQuickAdapter<SpeedRecordBean2, BaseViewHolder> {
private String  status;
    public SpeedRecordAdapter(List<SpeedRecordBean2> data) {
        super(R.layout.item_speed_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SpeedRecordBean2 item) {
        helper.setText(R.id.tv_record_time, "监测时间："+item.getDate());
        helper.setText(R.id.tv_record_quality, item.getRecordQuality());
        helper.setText(R.id.tv_record_speed, item.getRecordSpeed());
        helper.setText(R.id.tv_record_signal, item.getRecordSignal());
        // Speed and quality share the record's colour; Color.parseColor throws
        // IllegalArgumentException for a string it cannot parse.
        helper.setTextColor(R.id.tv_record_speed, Color.parseColor(item.getRecordColor()));
        helper.setTextColor(R.id.tv_record_quality, Color.parseColor(item.getRecordColor()));
    }
}
