/*
 * Gson model that reads an int from the JSON key "Id" and a string from "Title", with getters
 * only.
 */
package com.caltevio.teachat.base;

import com.google.gson.annotations.SerializedName;

public class IdTitleBean {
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
