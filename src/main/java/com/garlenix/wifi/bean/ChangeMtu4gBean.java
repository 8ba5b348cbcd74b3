/*
 * Combines the fields of Change4gBean and ChangeMtuBean in one holder: the NW_mode and prefer_mode
 * pairs plus an mtu pair, each value next to its _action string. It neither extends nor references
 * those classes, so a field added to one of them must be added here by hand to stay in step.
 */
package com.garlenix.wifi.bean;

public class ChangeMtu4gBean {
    private String NW_mode;
    private String NW_mode_action;
    private String prefer_mode;
    private String prefer_mode_action;
    /**
     * mtu is held as a String, so any numeric range has to be checked by the code that fills or
     * reads it.
     */
    private String mtu;
    private String mtu_action;

    public String getNW_mode() {
        return NW_mode;
    }

    public void setNW_mode(String NW_mode) {
        this.NW_mode = NW_mode;
    }

    public String getNW_mode_action() {
        return NW_mode_action;
    }

    public void setNW_mode_action(String NW_mode_action) {
        this.NW_mode_action = NW_mode_action;
    }

    public String getPrefer_mode() {
        return prefer_mode;
    }

    public void setPrefer_mode(String prefer_mode) {
        this.prefer_mode = prefer_mode;
    }

    public String getPrefer_mode_action() {
        return prefer_mode_action;
    }

    public void setPrefer_mode_action(String prefer_mode_action) {
        this.prefer_mode_action = prefer_mode_action;
    }

    public String getMtu() {
        return mtu;
    }

    public void setMtu(String mtu) {
        this.mtu = mtu;
    }

    public String getMtu_action() {
        return mtu_action;
    }

    public void setMtu_action(String mtu_action) {
        this.mtu_action = mtu_action;
    }
}
