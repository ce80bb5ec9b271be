/*
 * Holds a user's profile as parsed from JSON and persisted as an ObjectBox entity. It adds a
 * helper that masks the phone number for display and a factory for a fixed sample user.
 */
package com.ralvalor.mediaconvergence.bean;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.objectbox.annotation.Entity;

@Entity
public class UserInfo {

    /**
     * Store key, zero until first saved, and excluded from JSON when Gson honours Expose.
     */
    @Expose(serialize = false, deserialize = false)
    public long storeId;
    @SerializedName(value = "id")
    private int uId;
    //用户头像地址
    @SerializedName(value = "avatar")
    private String avatarUrl;
    //用户昵称
    @SerializedName(value = "name")
    private String nickName;

    //用户是否是首次登陆
    @SerializedName(value = "is_first")
    private int isFirst;

    @SerializedName(value = "is_third")
    private int isThird;
    //用户手机号码
    @SerializedName(value = "mobile")
    private String mobile;

    @SerializedName(value = "token")
    private String token;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * Masks the four characters at positions 3 to 6 by replacing their text with asterisks, for
     * example 13812345678 gives 138****5678. Null or empty input is returned as is.
     */
    public String getProgurdMobile(){
        if(!TextUtils.isEmpty(mobile)){
            String subStr = mobile.substring(3,7);
            return mobile.replace(subStr,"****");
        }
        return mobile;
    }
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getUId() {
        return uId;
    }

    public String getToken() {
        return token;
    }

    public int getIsFirst() {
        return isFirst;
    }

    public int getIsThird() {
        return isThird;
    }

    /**
     * Fills every profile field except the two flags, which stay 0. storeId stays 0, so a put
     * inserts a new row.
     */
    public static UserInfo createDefault() {
        UserInfo userInfo = new UserInfo();
        userInfo.uId = 1001;
        userInfo.nickName = "测试用户";
        userInfo.mobile = "13000000000";
        userInfo.token = "abcddsldfj";
        userInfo.avatarUrl = "https://avatar.example/default.jpg";

        return userInfo;
    }
}
