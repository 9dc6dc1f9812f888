/*
 * Gson maps the JSON key content to the field, which stays null when the key is missing.
 */
package com.caltevio.teachat.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One answer option of a question message; parsed from the JSON list in ConversationBean.getAnswer().
 */
public class AnswerBean {

    @SerializedName("content")
    private String content;

    public String getContent() {
        return content;
    }
}
