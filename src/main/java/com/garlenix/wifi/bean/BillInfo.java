/*
 * Holds four values behind plain getters and setters with no checks or other logic, so any value,
 * including a null string, is stored and returned unchanged.
 */
package com.garlenix.wifi.bean;

public class BillInfo {
    private int ope_type;
    private String buy_name;
    private int operation;
    /**
     * ope_balance is kept as text rather than a number, so callers must parse it before any
     * arithmetic.
     */
    private String ope_balance;

    public void setOpe_type(int ope_type) {
        this.ope_type = ope_type;
    }

    public void setBuy_name(String buy_name) {
        this.buy_name = buy_name;
    }

    public void setOperation(int operation) {
        this.operation = operation;
    }

    public void setOpe_balance(String ope_balance) {
        this.ope_balance = ope_balance;
    }

    public int getOpe_type() {
        return ope_type;
    }

    public String getBuy_name() {
        return buy_name;
    }

    public int getOperation() {
        return operation;
    }

    public String getOpe_balance() {
        return ope_balance;
    }
}
