/*
 * Holds one card entry: iccid, alias name, balance, status text, buy_id, two int flags and an
 * isLast marker. Callers set fields one by one through setters, with no validation. Ints start at
 * 0, the boolean at false and strings at null.
 */
package com.garlenix.wifi.bean;

public class Device {

    private String iccid;
    private int Ispick;
    private int pay_Status;
    private String icstatus; // 卡状态控制
    private String alias_name; // 卡别名
    /**
     * The accessors are isLast() and setLast(boolean), so under the JavaBeans naming convention
     * the property is named last, while the field itself is isLast.
     */
    private boolean isLast; // 是否是最后一条
    private String c_balance;
    private int buy_id;

    public int getBuy_id() {
        return buy_id;
    }

    public void setBuy_id(int buy_id) {
        this.buy_id = buy_id;
    }

    public String getC_balance() {
        return c_balance;
    }

    public void setC_balance(String c_balance) {
        this.c_balance = c_balance;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setLast(boolean last) {
        isLast = last;
    }

    public int getPay_Status() {
        return pay_Status;
    }

    public String getAlias_name() {
        return alias_name;
    }

    public void setAlias_name(String alias_name) {
        this.alias_name = alias_name;
    }

    public String getIccid() {
        return iccid;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public int getIspick() {
        return Ispick;
    }

    public void setIspick(int ispick) {
        this.Ispick = ispick;
    }

    public void setPay_Status(int pay_Status) {
        this.pay_Status = pay_Status;
    }

    public String getIcstatus() {
        return icstatus;
    }

    public void setIcstatus(String icstatus) {
        this.icstatus = icstatus;
    }
}
