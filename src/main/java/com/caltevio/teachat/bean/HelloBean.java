/*
 * Describes one user entry read from JSON with Gson: city, user id, avatar and nickname. It also
 * holds a selection flag for client-side use.
 */
package com.caltevio.teachat.bean;

import com.google.gson.annotations.SerializedName;

public class HelloBean {

    @SerializedName("City")
    private String city;
    @SerializedName("Userid")
    private int userid;
    @SerializedName("HeadPicurl")
    private String headPicurl;
    @SerializedName("NickName")
    private String nickName;
    /**
     * Not bound to a named JSON key, so it starts false after parsing. It changes only through
     * setSel unless the JSON happens to carry an isSel key.
     */
    private boolean isSel;

    public String getCity() {
        return city;
    }

    public String getHeadPicurl() {
        return headPicurl;
    }

    public String getNickName() {
        return nickName;
    }

    public int getUserid() {
        return userid;
    }

    public boolean isSel() {
        return isSel;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setHeadPicurl(String headPicurl) {
        this.headPicurl = headPicurl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSel(boolean sel) {
        isSel = sel;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }
}
