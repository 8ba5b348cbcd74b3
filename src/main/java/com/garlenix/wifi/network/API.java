/*
 * Declares the app's HTTP calls for Retrofit, which builds the implementations through
 * RetrofitFactory. Paths in the annotations resolve against the factory's base URL, while methods
 * taking an @Url parameter receive a complete address from the caller. Almost every call returns
 * the raw ResponseBody for the caller to read and parse itself; sendVerifyCode is the exception,
 * and Gson converts its reply into BaseResponse. GET parameters become query strings,
 * FormUrlEncoded POSTs send @Field values in the body, and the two JSON POSTs carry explicit
 * headers and a prebuilt RequestBody.
 */
package com.garlenix.wifi.network;

import com.garlenix.wifi.bean.BaseResponse;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Overloaded methods such as myCenter and getRechargeList differ only in their parameter lists and
 * hit the same path.
 */
public interface API {

    /**
     * The annotation has no path, so the caller passes the whole address; an absolute URL replaces
     * the base URL entirely.
     */
    @GET
    Call<ResponseBody> getInfo(@Url String url);

    @GET
    Call<ResponseBody> pingDevice(@Url String url);

    /**
     * The ip argument is appended as a query, e.g. getAddress?ip=... on the base URL.
     */
    @GET("getAddress")
    Call<ResponseBody> getAddress(@Query("ip") String ip);


    //获取最新版本
    @GET("getNewVersion")
    Call<ResponseBody> getNewVersion();

    //获取验证码  参数：手机号
    @FormUrlEncoded
    @POST("sendVerifyCode")
    Call<BaseResponse> sendVerifyCode(@Field("phone") String phone);

    /**
     *  验证码登录
     * @param phone  手机号
     * @param code   验证码
     * @param platform  平台
     * @return body
     */
    @FormUrlEncoded
    @POST("phoneLogin")
    Call<ResponseBody> phoneLogin(@Field("phone") String phone, @Field("code") String code, @Field("platform") String platform);


    //获取列表
    @GET("getIccidList")
    Call<ResponseBody> getIccidList(@Query("phone") String phone);


    /**
     * 获取热点
     * @param iccid
     */
    @GET("getSlWifi")
    Call<ResponseBody> getSlWifi(@Query("iccid") String iccid);

    /**
     * FormUrlEncoded sends iccid and phone in the request body rather than in the query string.
     */
    @FormUrlEncoded
    @POST("getSlCode")
    Call<ResponseBody> getSlCode(@Field("iccid") String iccid,@Field("phone")  String phone);

    /**
     * Both values are sent as query parameters, iccid and type.
     */
    @GET("getPackageList")
    Call<ResponseBody> getPackageList(@Query("iccid") String iccid, @Query("type") String type);

    /**
     * The int type is written as text in the query, so type 1 is sent as type=1 alongside the
     * string parameters.
     */
    @GET("checkBalance")
    Call<ResponseBody> checkBalance(@Query("price") String price, @Query("phone") String phone, @Query("iccid") String iccid, @Query("type") int type, @Query("buy_id") String buy_id);

    /**
     * page and limit are sent as query values for a paged result.
     */
    @GET("getBalanceLog")
    Call<ResponseBody> getBalanceLog(@Query("iccid") String iccid, @Query("page") int page, @Query("limit") int limit);

    /**
     * 获取充值记录
     *
     * @param iccid
     */
    @GET("getRechargeList")
    Call<ResponseBody> getRechargeList(@Query("iccid") String iccid);



    /**
     * Nine form fields in one POST; has_free_package is an int and is written as its decimal text.
     */
    @FormUrlEncoded
    @POST("newPayment")
    Call<ResponseBody> newPayment(@Field("price") String price, @Field("phone") String phone, @Field("iccid") String iccid, @Field("type") String type, @Field("buy_id") String buy_id, @Field("openid") String openid, @Field("platform") String platform, @Field("pay_type") String pay_type, @Field("has_free_package")  int has_free_package);



    /**
     * 我的-面板参数
     *
     * @param phone 手机号
     */
    @GET("myCenter")
    Call<ResponseBody> myCenter(@Query("phone") String phone);

    /**
     * 我的-( 网速面板 使用 )
     *
     * @param phone 手机号
     */
    @GET
    Call<ResponseBody> getNetworkspeed(@Url String url,@Query("phone") String phone);




    /**
     * 我的-面板参数
     *
     * @param phone 手机号
     */
    @GET("myCenter")
    Call<ResponseBody> myCenter(@Query("phone") String phone, @Query("iccid") String iccid);


    //获取流量信息
    @GET("getFlowInfo")
    Call<ResponseBody> getFlowInfo(@Query("iccid") String iccid);

    //获取流量MTU
    @GET
    Call<ResponseBody> get4GMTU(@Url String url);

    //修改流量MTU
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST
    Call<ResponseBody> change4GMTU(@Url String url, @Body RequestBody requestBody);

    // 01登陆
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST
    Call<ResponseBody> post01Login(@Url String url, @Body RequestBody requestBody);

    //获取全部宣传图
    @GET("getAPPImgs")
    Call<ResponseBody> getAPPImgs(@Query("type") String type, @Query("phone") String phone);

    //获取订单详情
    @GET("getOrderList")
    Call<ResponseBody> getOrderList(@Query("iccid") String iccid, @Query("page") int page, @Query("limit") int limit);

    //获取工单列表
    @GET("getFeedTags")
    Call<ResponseBody> getFeedTags();

    //工单反馈
    @FormUrlEncoded
    @POST("newFeedBack")
    Call<ResponseBody> newFeedBack(@Field("iccid") String iccid, @Field("phone") String phone, @Field("desc") String desc, @Field("tag") String tag);


    //获取ICCID信息
    @GET("getIccidInfo")
    Call<ResponseBody> getIccidInfo(@Query("iccid") String iccid);

    //设置别名
    @FormUrlEncoded
    @POST("setAliasName")
    Call<ResponseBody> setAliasName(@Field("iccid") String iccid, @Field("name") String name);

    //自动升级查询
    @GET("getManageInfo")
    Call<ResponseBody> getManageInfo(@Query("iccid") String iccid);

    //获实名状态
    @GET("getNewState")
    Call<ResponseBody> getNewState(@Query("iccid") String iccid);

    //获取WiFi状态
    @GET("getWifiState")
    Call<ResponseBody> getWifiState(@Query("iccid") String iccid);

    //绑定真实手机号
    @FormUrlEncoded
    @POST("setRealState")
    Call<ResponseBody> setRealState(@Field("iccid") String iccid, @Field("phone") String phone, @Field("code") String code);

    /**
     * Same path as the one-argument getRechargeList, with an extra price query parameter.
     */
    @GET("getRechargeList")
    Call<ResponseBody> getRechargeList(@Query("iccid") String iccid, @Query("price") String price);

    /**
     * ShuoLangFragment builds this full address from a system-property base plus the ICCID.
     */
    @GET
    Call<ResponseBody> getShuoLangDaRen(@Url String url);

    /**
     * The token is sent as a form field in the POST body.
     */
    @FormUrlEncoded
    @POST("getPhone")
    Call<ResponseBody> getPhone(@Field("loginToken") String loginToken);

    //绑定手机号
    @FormUrlEncoded
    @POST("bindSlPhone")
    Call<ResponseBody> bindSlPhone(@Field("iccid") String iccid, @Field("phone") String phone, @Field("code") String code, @Field("platform") String platform);
}
