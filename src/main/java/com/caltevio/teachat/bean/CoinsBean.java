/*
 * Holds a coin amount as a double, so a fractional value such as 12.5 binds directly, together
 * with a unit string.
 */
package com.caltevio.teachat.bean;

import com.google.gson.annotations.SerializedName;

public class CoinsBean {

    @SerializedName(value = "coins")
    private double coins;
    @SerializedName(value = "unit")
    private String unit;

    public double getCoins() {
        return coins;
    }

    public String getUnit() {
        return unit;
    }

    public void setCoins(double coins) {
        this.coins = coins;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
