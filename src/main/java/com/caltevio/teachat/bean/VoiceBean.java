/*
 * Built through the constructor for a voice message and read back by Gson from the duration and
 * url keys; there are no setters.
 */
package com.caltevio.teachat.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Content of a voice chat message: its length in seconds and the uploaded file's path.
 */
public class VoiceBean {

    @SerializedName("duration")
    private int duration;
    @SerializedName("url")
    private String url;

    public VoiceBean(int duration, String url) {
        this.duration = duration;
        this.url = url;
    }

    public int getDuration() {
        return duration;
    }

    public String getUrl() {
        return url;
    }
}
