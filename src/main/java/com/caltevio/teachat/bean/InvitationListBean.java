/*
 * Represents one entry of an invitation list read from JSON: avatar, user id, username, a memo and
 * an addtime value.
 */
package com.caltevio.teachat.bean;

import com.google.gson.annotations.SerializedName;

public class InvitationListBean {

    @SerializedName("headpicurl")
    private String headpicurl;
    private int userid;
    @SerializedName("username")
    private String username;
    /**
     * Held as a long, so numbers beyond the int range parse without overflow; its unit is not set
     * here.
     */
    @SerializedName("addtime")
    private long addtime;
    @SerializedName("memo")
    private String memo;

    public long getAddtime() {
        return addtime;
    }

    public String getHeadpicurl() {
        return headpicurl;
    }

    public String getMemo() {
        return memo;
    }

    public int getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public void setAddtime(long addtime) {
        this.addtime = addtime;
    }

    public void setHeadpicurl(String headpicurl) {
        this.headpicurl = headpicurl;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

}
