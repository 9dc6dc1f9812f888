/*
 * Describes one follower entry read from JSON with Gson: age, avatar, nickname, sex, user id and a
 * voice signature. Plain getters and setters expose each field with no checks.
 */
package com.caltevio.teachat.bean;

import com.google.gson.annotations.SerializedName;

public class FansBean {

    @SerializedName("Age")
    private int age;
    @SerializedName("HeadPicurl")
    private String headPicurl;
    private String NickName;
    @SerializedName("Sex")
    private String sex;
    @SerializedName("UserId")
    private int userId;
    /**
     * Typed as Object, so Gson stores whatever JSON shape arrives: a String, Double, Boolean, list
     * or map, or null when the key is absent.
     */
    @SerializedName("voicesignature")
    private Object voicesignature;

    public int getAge() {
        return age;
    }

    public String getHeadPicurl() {
        return headPicurl;
    }

    public String getNickName() {
        return NickName;
    }

    public String getSex() {
        return sex;
    }

    public int getUserId() {
        return userId;
    }

    public Object getVoicesignature() {
        return voicesignature;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setHeadPicurl(String headPicurl) {
        this.headPicurl = headPicurl;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setVoicesignature(Object voicesignature) {
        this.voicesignature = voicesignature;
    }
}
