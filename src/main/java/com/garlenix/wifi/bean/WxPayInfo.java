/*
 * Collects one order's fields through setters only; there are no getters, so the values are read
 * only when the object is serialized. Field names such as pay_type and buy_id are the keys they
 * appear under in the JSON.
 */
package com.garlenix.wifi.bean;

/**
 * The order handed to the WeChat mini program: Gson turns these fields into its JSON.
 */
public class WxPayInfo {
    private int type;
    /**
     * Held as text, not as a number, so the price goes into the JSON as a string.
     */
    private String price;
    private int pay_type;
    private int platform;
    private String phone;
    private String iccid;
    private String buy_id;
    private String buy_name;
    private String spec;
    private String validity;
    /**
     * is_first and has_free_package are ints, so they go out as numbers rather than booleans.
     */
    private int is_first;
    private int has_free_package;

    public void setType(int type) {
        this.type = type;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public void setBuy_id(String buy_id) {
        this.buy_id = buy_id;
    }

    public void setBuy_name(String buy_name) {
        this.buy_name = buy_name;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    public void setIs_first(int is_first) {
        this.is_first = is_first;
    }

    public void setHas_free_package(int has_free_package) {
        this.has_free_package = has_free_package;
    }
}
