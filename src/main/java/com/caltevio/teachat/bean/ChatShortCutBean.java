/*
 * Gson maps the capitalised JSON key Content to the one field, which cannot change after parsing.
 */
package com.caltevio.teachat.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A stock phrase offered above the chat input; tapping it sends its content.
 */
public class ChatShortCutBean {

    @SerializedName("Content")
    private String content;

    public String getContent() {
        return content;
    }
}
