/*
 * Two read-only fields that Gson fills from the Id and Title keys; a missing Id reads as 0.
 */
package com.caltevio.teachat.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The red packet the server offers with reply code 999 (see BaseObserver): its id and title.
 */
public class RedPacketBean {

    @SerializedName("Id")
    private int id;
    @SerializedName("Title")
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
