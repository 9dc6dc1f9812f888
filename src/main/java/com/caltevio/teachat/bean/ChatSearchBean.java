/*
 * Holds a user id with that user's nickname, avatar URL and a content string, each bound to the
 * same-named JSON key; unlike ChatBean it is not a list row type.
 */
package com.caltevio.teachat.bean;

import com.google.gson.annotations.SerializedName;

public class ChatSearchBean {
    /**
     * An int key: a missing userid leaves 0, which cannot be told apart from a real id of 0.
     */
    @SerializedName(value = "userid")
    private int userid;
    @SerializedName(value = "nickname")
    private String nickname;
    @SerializedName(value = "headurl")
    private String headurl;
    @SerializedName(value = "content")
    private String content;

    public String getContent() {
        return content;
    }

    public String getHeadurl() {
        return headurl;
    }

    public String getNickname() {
        return nickname;
    }

    public int getUserid() {
        return userid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }
}
