/*
 * Holds one user's profile card parsed from JSON by Gson: an avatar address, a free-text
 * introduction, a nickname and a list of picture addresses. Each field is bound to its capitalised
 * JSON key through @SerializedName.
 */
package com.caltevio.teachat.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExampleIntroductBean {

    @SerializedName("HeadPicurl")
    private String headPicurl;
    @SerializedName("Introduction")
    private String introduction;
    @SerializedName("NickName")
    private String nickName;
    /**
     * A missing Picurl key leaves this list null rather than empty, so callers must null-check it
     * before iterating.
     */
    @SerializedName("Picurl")
    private List<String> picurl;

    public String getHeadPicurl() {
        return headPicurl;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getNickName() {
        return nickName;
    }

    public List<String> getPicurl() {
        return picurl;
    }

    public void setHeadPicurl(String headPicurl) {
        this.headPicurl = headPicurl;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPicurl(List<String> picurl) {
        this.picurl = picurl;
    }

}
