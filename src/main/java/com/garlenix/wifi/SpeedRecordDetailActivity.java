/*
 * Shows saved speed-test records as an expandable list grouped under header rows. The records are
 * read as one JSON string from the "speed_record" preferences and parsed by Gson into a flat list
 * of SpeedRecordBean2. initView then regroups that list so each header becomes a SpeedRecordBean
 * parent holding the content rows that follow it. The grouped parents go to ExpandableItemAdapter,
 * and the toolbar's navigation icon closes the screen.
 */
package com.garlenix.wifi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.garlenix.wifi.adapter.ExpandableItemAdapter;
import com.garlenix.wifi.bean.SpeedRecordBean;
import com.garlenix.wifi.bean.SpeedRecordBean2;

import java.util.ArrayList;
import java.util.List;

public class SpeedRecordDetailActivity extends AppCompatActivity {
    private RecyclerView recyclerview;
    /**
     * Holds the grouped parents in display order; this same list is passed to the adapter.
     */
    List<MultiItemEntity> datas = new ArrayList<>();
    private SharedPreferences sp;
    @SuppressLint("ResourceAsColor")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speedrecord_detail);

        Toolbar toolbar2 = findViewById(R.id.toolbar2);
        toolbar2.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // titleBar(toolbar2) makes the immersion library pad the toolbar for the status bar, so it
        // is not drawn under the status bar.
        ImmersionBar.with(this)
                .transparentNavigationBar()
                .titleBar(toolbar2)
                .init();
        initView();
    }

    private void initView() {
        recyclerview = findViewById(R.id.recyclerview);
        sp = getSharedPreferences("speed_record", Context.MODE_PRIVATE);
        List<SpeedRecordBean2> recordInfoList = new ArrayList<>();
        String str = sp.getString("listStr", null);
        // With no stored string the list stays empty and no adapter or layout manager is set on
        // the RecyclerView.
        if(!TextUtils.isEmpty(str)) {
            Gson gson = new Gson();
            recordInfoList = gson.fromJson(str, new TypeToken<List<SpeedRecordBean2>>() {}.getType());

            SpeedRecordBean bean = null;
            for (int i = 0; i < recordInfoList.size(); i++) {
                SpeedRecordBean2 beanList = recordInfoList.get(i);

                // The flat list relies on each header being followed by its content rows; bean
                // always points at the most recent header.
                if (beanList.isHeader()) {
                    // 判断如果是Head布局，就创建父布局对象 并 初始化里面的属性
                    bean = new SpeedRecordBean();
                    bean.setDate(beanList.getDate());
                    bean.setRecordQuality(beanList.getRecordQuality());
                    bean.setRecordSpeed(beanList.getRecordSpeed());
                    bean.setRecordSignal(beanList.getRecordSignal());
                    bean.setRecordColor(beanList.getRecordColor());
                }else {
                    // 判断如果是Content布局，就把它加入当前父布局的子项
                    if(bean != null) {
                        // Content rows that come before the first header have no parent and are
                        // not added as sub items.
                        bean.addSubItem(beanList);;
                    }
                }
                // 判断当集合到最后一条时，或者判断下一个子布局是Head布局时 ，就把当前父布局加入数据集
                if(i == recordInfoList.size()-1 || recordInfoList.get(i+1).isHeader() ) {
                     datas.add(bean);
                }
            }

            // The adapter is created only after every parent has been added, so it sees the
            // complete grouped list.
            final ExpandableItemAdapter adapter = new ExpandableItemAdapter(datas);
            recyclerview.setLayoutManager(new LinearLayoutManager(this));
            recyclerview.setAdapter(adapter);
        }

    }
}
