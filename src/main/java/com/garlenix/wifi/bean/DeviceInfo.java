/*
 * Holds the full detail of one card record: identity, balance, phone, status values, plan name and
 * price, day count, flow total and expiry. Each field is reached only through its own getter and
 * setter. These store and return values as given, with no validation, derived values or
 * cross-field checks. Unset ints and longs read as 0, and unset references read as null.
 */
package com.garlenix.wifi.bean;

public class DeviceInfo {
    private int id;
    private String iccid;
    private String c_balance;
    /**
     * c_extime is a raw long while expired_at is a Date. Nothing in this class keeps the two
     * consistent, so a caller that updates one must set the other itself.
     */
    private long c_extime;
    private String phone;
    private int ispick;
    private int pay_status;
    private int buy_id;
    private String icstatus; // 卡状态控制
    private String iccid_status; // 卡状态显示
    private String buy_name;
    /**
     * buy_price is text, unlike the numeric exp_days and total_flow, so price arithmetic needs
     * parsing first.
     */
    private String buy_price;
    private int exp_days;
    private long total_flow;
    private java.util.Date expired_at;

    public void setId(int id){
        this.id=id;
    }
    public int getId(){
        return this.id;
    }
    public void setIccid(String iccid){
        this.iccid=iccid;
    }
    public String getIccid(){
        return this.iccid;
    }
    public void setC_balance(String c_balance){
        this.c_balance=c_balance;
    }
    public String getC_balance(){
        return this.c_balance;
    }
    public void setC_extime(long c_extime){
        this.c_extime=c_extime;
    }
    public long getC_extime(){
        return this.c_extime;
    }
    public void setPhone(String phone){
        this.phone=phone;
    }
    public String getPhone(){
        return this.phone;
    }
    public void setIspick(int ispick){
        this.ispick=ispick;
    }
    public int getIspick(){
        return this.ispick;
    }
    public void setPay_status(int pay_status){
        this.pay_status=pay_status;
    }
    public int getPay_status(){
        return this.pay_status;
    }
    public void setBuy_id(int buy_id){
        this.buy_id=buy_id;
    }
    public int getBuy_id(){
        return this.buy_id;
    }
    public void setIcstatus(String icstatus){
        this.icstatus=icstatus;
    }
    public String getIcstatus(){
        return this.icstatus;
    }
    /**
     * Stores the caller's Date object itself, so later changes to that object show up through
     * getExpired_at.
     */
    public void setExpired_at(java.util.Date expired_at){
        this.expired_at=expired_at;
    }
    public java.util.Date getExpired_at(){
        return this.expired_at;
    }
    public void setIccid_status(String iccid_status){
        this.iccid_status=iccid_status;
    }
    public String getIccid_status(){
        return this.iccid_status;
    }
    public void setBuy_name(String buy_name){
        this.buy_name=buy_name;
    }
    public String getBuy_name(){
        return this.buy_name;
    }
    public void setBuy_price(String buy_price){
        this.buy_price=buy_price;
    }
    public String getBuy_price(){
        return this.buy_price;
    }
    public void setExp_days(int exp_days){
        this.exp_days=exp_days;
    }
    public int getExp_days(){
        return this.exp_days;
    }
    public void setTotal_flow(long total_flow){
        this.total_flow=total_flow;
    }
    public long getTotal_flow(){
        return this.total_flow;
    }
}
