/*
 * Gson model for one entry read from "HeadPicurl", "UserId", "NickName" and "AddTime", with plain
 * getters and setters. A missing UserId reads as 0 and a missing string as null.
 */
package com.caltevio.teachat.bean;

import com.google.gson.annotations.SerializedName;

public class BlackListBean {

    @SerializedName("HeadPicurl")
    private String headPicurl;
    @SerializedName("UserId")
    private int userId;
    @SerializedName("NickName")
    private String nickName;
    /**
     * Kept as the raw JSON string.
     */
    @SerializedName("AddTime")
    private String addTime;

    public String getHeadPicurl() {
        return headPicurl;
    }

    public int getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setHeadPicurl(String headPicurl) {
        this.headPicurl = headPicurl;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }
}
