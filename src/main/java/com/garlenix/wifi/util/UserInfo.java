/*
 * Holds user and ICCID details as public static fields shared across the process. The strings
 * start empty except payDetail, which is null.
 */
package com.garlenix.wifi.util;

public class UserInfo {

    public static  String iccid = "";
    public static   String name = "";
    public static   String phone = "";
    public static   String CurrentIccid = "";
    public static   String BindIccid = "";
    public static   String newIccid = "";
    public static  int isAuth;
    public static  int is_sl;
    public static  int payType;
    public static  String payDetail;


}
