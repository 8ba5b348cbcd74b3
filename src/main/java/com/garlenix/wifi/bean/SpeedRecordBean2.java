/*
 * Serves as the child row for SpeedRecordBean: the same five text fields plus an isHeader flag.
 * getItemType is fixed at 1, so this row never shares a view type with its parent. It implements
 * only MultiItemEntity, so unlike its parent it cannot itself expand or hold sub-items.
 */
package com.garlenix.wifi.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SpeedRecordBean2 implements MultiItemEntity {

    private String recordColor;
    private String recordQuality;
    private String recordSpeed;
    private String recordSignal;
    private String date;
    /**
     * Defaults to false and changes only through setHeader. getItemType stays 1 whether or not the
     * row is a header.
     */
    private boolean isHeader;

    public String getRecordColor() {
        return recordColor;
    }

    public void setRecordColor(String recordColor) {
        this.recordColor = recordColor;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getRecordQuality() {
        return recordQuality;
    }

    public void setRecordQuality(String recordQuality) {
        this.recordQuality = recordQuality;
    }

    public String getRecordSpeed() {
        return recordSpeed;
    }

    public void setRecordSpeed(String recordSpeed) {
        this.recordSpeed = recordSpeed;
    }

    public String getRecordSignal() {
        return recordSignal;
    }

    public void setRecordSignal(String recordSignal) {
        this.recordSignal = recordSignal;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
