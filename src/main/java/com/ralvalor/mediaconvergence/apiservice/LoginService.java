/*
 * Declares the Retrofit endpoints for mobile login and logout, SMS send and verify, profile read
 * and update, phone binding and image upload. Each returns an Observable that is sent only when
 * subscribed.
 */
package com.ralvalor.mediaconvergence.apiservice;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

import org.json.JSONObject;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface LoginService {

    String TOKEN = "?sid=";

    /**
     * 用户注销登录
     */
    @GET("1.0/user/logout")
    Observable<JSONObject> logout();

    /**
     * 用户登录
     *
     * @param mobile  手机号
     * @param smsCode 短信验证码
     */
    @FormUrlEncoded
    @POST("1.0/user/login")
    Observable<JSONObject> loginByMobile(@Field(value = "mobile") String mobile, @Field(value = "sms_code") String smsCode);

    /**
     * Takes no arguments, and the response JSON is returned as received.
     */
    @GET("1.0/user/info")
    Observable<JSONObject> obtainUserInfo();

    // 更新用户信息
    @FormUrlEncoded
    @POST("1.0/user/update")
    Observable<JSONObject> updateUserProfile(@FieldMap Map<String, String> params);

    // 用户绑定手机号
    @FormUrlEncoded
    @POST("1.0/user/mobileBind")
    Observable<JSONObject> bindMobile(@Field(value = "mobile") String mobile, @Field(value = "sms_code") String smsCode);

    // 发短信
    @GET("1.0/sms/get")
    Observable<JSONObject> sendSMS(@Query(value = "mobile") String mobile,
                            @Query(value = "check_mobile") int check_mobile);

    // 验证短信
    @GET("1.0/sms/verify")
    Observable<JSONObject> verifySms(@Query(value = "mobile") String mobile,
                              @Query(value = "sms_code") String sms_code);


    @Multipart
    @POST("image/upload")
    Observable<JSONObject> uploadImage(@Part MultipartBody.Part body, @Part MultipartBody.Part token);
}
