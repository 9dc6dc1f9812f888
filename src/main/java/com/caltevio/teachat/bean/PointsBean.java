/*
 * Gson fills the four fields from capitalised keys. When a key is absent, isOpen reads false and
 * points and money read 0.
 */
package com.caltevio.teachat.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The user's points, the money they are worth, whether withdrawing is open and the page that
 * explains it.
 */
public class PointsBean {

    @SerializedName("Points")
    private double points;
    @SerializedName("Money")
    private double money;
    @SerializedName("IsOpen")
    private boolean isOpen;
    /**
     * Null when the key is missing.
     */
    @SerializedName("Url")
    private String url;

    public double getPoints() {
        return points;
    }

    public double getMoney() {
        return money;
    }

    public boolean isIsOpen() {
        return isOpen;
    }

    public String getUrl() {
        return url;
    }
}
