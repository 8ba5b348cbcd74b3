/*
 * Holds only an mtu value and its paired mtu_action string, both plain text with a getter and a
 * setter and no checks.
 */
package com.garlenix.wifi.bean;

public class ChangeMtuBean {
    private String mtu;
    private String mtu_action;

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
