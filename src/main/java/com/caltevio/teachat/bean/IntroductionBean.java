/*
 * Holds an introduction text and a photo list read from lowercase JSON keys. Each picture is a
 * UserBean.PhotoBean entry, where ExampleIntroductBean uses plain strings.
 */
package com.caltevio.teachat.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IntroductionBean {

    @SerializedName("introduction")
    private String introduction;
    @SerializedName("picurl")
    private List<UserBean.PhotoBean> picurl;

    public String getIntroduction() {
        return introduction;
    }

    public List<UserBean.PhotoBean> getPicurl() {
        return picurl;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setPicurl(List<UserBean.PhotoBean> picurl) {
        this.picurl = picurl;
    }

}
