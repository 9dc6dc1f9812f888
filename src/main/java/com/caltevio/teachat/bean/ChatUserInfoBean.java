/*
 * Carries a user's nickname and avatar together with a pinning value, a follow flag and a friend
 * id. Only the first three are annotated; isattention and friendid bind under their field names.
 */
package com.caltevio.teachat.bean;

import com.google.gson.annotations.SerializedName;

public class ChatUserInfoBean {
    /**
     * An int read through getIstopping; a missing key gives 0.
     */
    @SerializedName(value = "istopping")
    private int istopping;
    @SerializedName(value = "nickname")
    private String nickname;
    @SerializedName(value = "headurl")
    private String headurl;
    /**
     * Exposed as isIsattention and setIsattention, names that follow from the field name.
     */
    private boolean isattention;
    private int friendid;

    public int getFriendid() {
        return friendid;
    }

    public String getHeadurl() {
        return headurl;
    }

    public int getIstopping() {
        return istopping;
    }

    public String getNickname() {
        return nickname;
    }

    public boolean isIsattention() {
        return isattention;
    }

    public void setFriendid(int friendid) {
        this.friendid = friendid;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public void setIsattention(boolean isattention) {
        this.isattention = isattention;
    }

    public void setIstopping(int istopping) {
        this.istopping = istopping;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
