/*
 * Holds one order record: card iccid, plan id and name, pay time, several price strings, status
 * and type codes, validity days, an image reference and a pay type. It has no logic beyond getters
 * and setters that store values as given. Unset ints and pay_time read as 0, and unset strings
 * read as null.
 */
package com.garlenix.wifi.bean;

public class OrderInfo {
    private String iccid;
    private int buy_id;
    private String buy_name;
    /**
     * pay_time is a bare long; whoever fills it fixes its unit and epoch, not this class.
     */
    private long pay_time;
    /**
     * price, real_price and package_price are three separate strings. Nothing here computes one
     * from another or checks that they agree.
     */
    private String price;
    private String real_price;
    private int pay_status;
    /**
     * type, pay_status and pay_type are independent int codes, and this class enforces no allowed
     * range for any of them.
     */
    private int type;
    private String package_price;
    private int validity_day;
    private String pack_img;
    private int pay_type;

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public String getIccid() {
        return iccid;
    }

    public void setBuy_id(int buy_id) {
        this.buy_id = buy_id;
    }

    public int getBuy_id() {
        return buy_id;
    }

    public void setBuy_name(String buy_name) {
        this.buy_name = buy_name;
    }

    public String getBuy_name() {
        return buy_name;
    }

    public void setPay_time(long pay_time) {
        this.pay_time = pay_time;
    }

    public long getPay_time() {
        return pay_time;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }

    public void setReal_price(String real_price) {
        this.real_price = real_price;
    }

    public String getReal_price() {
        return real_price;
    }

    public void setPay_status(int pay_status) {
        this.pay_status = pay_status;
    }

    public int getPay_status() {
        return pay_status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setPackage_price(String package_price) {
        this.package_price = package_price;
    }

    public String getPackage_price() {
        return package_price;
    }

    public void setValidity_day(int validity_day) {
        this.validity_day = validity_day;
    }

    public int getValidity_day() {
        return validity_day;
    }

    public void setPack_img(String pack_img) {
        this.pack_img = pack_img;
    }

    public String getPack_img() {
        return pack_img;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public int getPay_type() {
        return pay_type;
    }
}
