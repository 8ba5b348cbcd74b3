/*
 * Describes one purchasable plan: id, two display names, price and spec text, validity days, a
 * category and three more int fields. Values pass through getters and setters unchanged. Nothing
 * enforces that is_default or isHot stay 0 or 1, or that only one plan is marked default.
 */
package com.garlenix.wifi.bean;

public class PackageInfo {
    private int id;
    private String show_name;
    private String short_name;
    /**
     * price is text, like spec, so comparing or summing prices needs parsing.
     */
    private String price;
    private String spec;
    private int validity_day;
    private int is_default;
    private int cate;
    private int is_first;
    /**
     * isHot uses camel case while the other fields use underscores, so any name-based mapping must
     * match this exact spelling.
     */
    private int isHot;

    public void setId(int id){
        this.id=id;
    }
    public int getId(){
        return this.id;
    }
    public void setShow_name(String show_name){
        this.show_name=show_name;
    }
    public String getShow_name(){
        return this.show_name;
    }
    public void setShort_name(String short_name){
        this.short_name=short_name;
    }
    public String getShort_name(){
        return this.short_name;
    }
    public void setPrice(String price){
        this.price=price;
    }
    public String getPrice(){
        return this.price;
    }
    public String getSpec(){
        return spec;
    }
    public void setSpec(String spec){
        this.spec=spec;
    }
    public void setValidity_day(int validity_day){
        this.validity_day=validity_day;
    }
    public int getValidity_day(){
        return this.validity_day;
    }
    public void setIs_default(int is_default){
        this.is_default=is_default;
    }
    public int getIs_default(){
        return this.is_default;
    }
    public void setCate(int cate){
        this.cate=cate;
    }
    public int getCate(){
        return this.cate;
    }
    public void setIs_first(int is_first){
        this.is_first=is_first;
    }
    public int getIs_first(){
        return this.is_first;
    }
    public int getIsHot() {
        return isHot;
    }
    public void setIsHot(int isHot) {
        this.isHot = isHot;
    }
}
