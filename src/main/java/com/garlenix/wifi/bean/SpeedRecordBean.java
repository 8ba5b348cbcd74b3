/*
 * Acts as the top-level row of an expandable record list, holding colour, quality, speed, signal
 * and date as text. Through AbstractExpandableItem it can hold child rows of type
 * SpeedRecordBean2. A multi-type adapter can tell the row kinds apart by getItemType, where this
 * class answers 0 and SpeedRecordBean2 answers 1.
 */
package com.garlenix.wifi.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SpeedRecordBean extends AbstractExpandableItem<SpeedRecordBean2> implements MultiItemEntity {

    private String recordColor;
    private String recordQuality;
    private String recordSpeed;
    private String recordSignal;
    private String date;



    public String getRecordColor() {
        return recordColor;
    }

    public void setRecordColor(String recordColor) {
        this.recordColor = recordColor;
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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * Returns 0, the outermost nesting level, so these rows act as parents of their
     * SpeedRecordBean2 children.
     */
    @Override
    public int getLevel() {
        return 0;
    }
}
