/*
 * Gson fills Id, UserId and Content. A reply without UserId also reads as 0, the value that marks
 * a system phrase.
 */
package com.caltevio.teachat.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A common phrase for chat. Phrases with a userId of 0 are the system's; others were added by
 * that user.
 */
public class CommonLanguageBean {

    @SerializedName("Id")
    private int id;
    @SerializedName("UserId")
    private int userId;
    @SerializedName("Content")
    private String content;

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public String getContent() {
        return content;
    }
}
