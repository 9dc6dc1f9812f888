/*
 * The read-only result of parsing the custom string of a push message; every field comes straight
 * from its lowercase key.
 */
package com.caltevio.teachat.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The app's own payload of a push message: its type (which screen a tap opens), title, a remark
 * (the type's extra data, e.g. a user id), a link and the sound to play.
 */
public class UmPushModel {

    /**
     * An int, so a payload without a type key reads as 0, and remark is read according to this
     * value.
     */
    @SerializedName("type")
    private int type;
    @SerializedName("title")
    private String title;
    @SerializedName("remark")
    private String remark;
    @SerializedName("url")
    private String url;
    @SerializedName("sound")
    private String sound;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getRemark() {
        return remark;
    }

    public String getUrl() {
        return url;
    }

    public String getSound() {
        return sound;
    }
}
