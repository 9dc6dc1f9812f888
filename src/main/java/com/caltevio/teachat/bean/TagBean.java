/*
 * Gson fills id and name from the Id and Name keys; with no setters, a tag keeps the values it was
 * parsed or deserialized with.
 */
package com.caltevio.teachat.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A profile tag (label). Serializable because the tag screens pass tags through intents.
 */
public class TagBean implements Serializable {

    @SerializedName("Id")
    private int id;
    @SerializedName("Name")
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
