/*
 * Holds eight plain string settings: the network mode fields of Change4gBean plus protocol, LTE,
 * connection, roaming and mtu values. Unlike Change4gBean and ChangeMtu4gBean, it carries no
 * _action fields, only the values themselves. Getters and setters store and return each value
 * unchanged, and all of them default to null.
 */
package com.garlenix.wifi.bean;

public class Reset4gMtuBean {
    private String proto;
    /**
     * NW_mode_default and NW_mode are separate fields, and the class does not copy one into the
     * other, so a caller that wants both set must set both.
     */
    private String NW_mode_default;
    private String NW_mode;
    private String prefer_mode;
    private String prefer_lte_type;
    private String connect_mode;
    private String Roaming_disable_auto_dial;
    private String mtu;

    public String getProto() {
        return proto;
    }

    public void setProto(String proto) {
        this.proto = proto;
    }

    public String getNW_mode_default() {
        return NW_mode_default;
    }

    public void setNW_mode_default(String NW_mode_default) {
        this.NW_mode_default = NW_mode_default;
    }

    public String getNW_mode() {
        return NW_mode;
    }

    public void setNW_mode(String NW_mode) {
        this.NW_mode = NW_mode;
    }

    public String getPrefer_mode() {
        return prefer_mode;
    }

    public void setPrefer_mode(String prefer_mode) {
        this.prefer_mode = prefer_mode;
    }

    public String getPrefer_lte_type() {
        return prefer_lte_type;
    }

    public void setPrefer_lte_type(String prefer_lte_type) {
        this.prefer_lte_type = prefer_lte_type;
    }

    public String getConnect_mode() {
        return connect_mode;
    }

    public void setConnect_mode(String connect_mode) {
        this.connect_mode = connect_mode;
    }

    public String getRoaming_disable_auto_dial() {
        return Roaming_disable_auto_dial;
    }

    public void setRoaming_disable_auto_dial(String Roaming_disable_auto_dial) {
        this.Roaming_disable_auto_dial = Roaming_disable_auto_dial;
    }

    public String getMtu() {
        return mtu;
    }

    public void setMtu(String mtu) {
        this.mtu = mtu;
    }
}
