/*
 * A single read-only field that Gson fills from the Content key; it is null when the reply has
 * none.
 */
package com.caltevio.teachat.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A conversation topic the server suggests; ChatActivity sends its content as a message.
 */
public class TopicBean {

    @SerializedName("Content")
    private String content;

    public String getContent() {
        return content;
    }
}
