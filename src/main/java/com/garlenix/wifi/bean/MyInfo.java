/*
 * Holds a profile summary for one account: card identity, balance, phone, status values, device
 * count, plan name and avatar link. Apart from getters and setters that store values unchanged,
 * its only logic is toString, which prints every field. Unset ints print as 0 and unset strings
 * print as null.
 */
package com.garlenix.wifi.bean;

public class MyInfo {
    private int id;
    private String iccid;
    private String c_balance;
    private String phone;
    private int ispick;
    private int pay_status;
    private int buy_id;
    private String icstatus; // 卡状态
    /**
     * The count is only what the caller sets; the class never derives it from any list.
     */
    private int devices; //  设备数量
    private String buy_name; // 卡所属套餐
    private String iccid_status; // 卡状态显示
    private String headimgurl; // 头像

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
    public void setDevices(int devices){
        this.devices=devices;
    }
    public int getDevices(){
        return this.devices;
    }
    public void setBuy_name(String buy_name){
        this.buy_name=buy_name;
    }
    public String getBuy_name(){
        return this.buy_name;
    }
    public void setIccid_status(String iccid_status){
        this.iccid_status=iccid_status;
    }
    public String getIccid_status(){
        return this.iccid_status;
    }
    public void setHeadimgurl(String headimgurl){
        this.headimgurl=headimgurl;
    }
    public String getHeadimgurl(){
        return this.headimgurl;
    }

    /**
     * Joins all twelve fields in declaration order and wraps each String in single quotes but
     * leaves the ints bare. A null String prints inside the quotes, so id 5 with no iccid begins
     * MyInfo{id=5, iccid='null'. The output includes phone and headimgurl, so anything that logs
     * it records those as well.
     */
    @Override
    public String toString() {
        return "MyInfo{" +
                "id=" + id +
                ", iccid='" + iccid + '\'' +
                ", c_balance='" + c_balance + '\'' +
                ", phone='" + phone + '\'' +
                ", ispick=" + ispick +
                ", pay_status=" + pay_status +
                ", buy_id=" + buy_id +
                ", icstatus='" + icstatus + '\'' +
                ", devices=" + devices +
                ", buy_name='" + buy_name + '\'' +
                ", iccid_status='" + iccid_status + '\'' +
                ", headimgurl='" + headimgurl + '\'' +
                '}';
    }
}
