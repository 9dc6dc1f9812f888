/*
 * Gson reads the top-level list key into ChargeBean entries. Their capitalised keys Type, Title,
 * Coins and Status map to the fields, and there are no setters.
 */
package com.caltevio.teachat.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The user's charge settings, one entry per charge type (e.g. voice call, video call): the coins
 * asked and whether the charge is switched on. The settings screen saves an entry's coins with
 * ChargePresenter.updateCharge(type, coins) and its switch with saveChargeSet(type, status).
 */
public class ChargeSetBean {

    /**
     * Null when the reply has no list key.
     */
    @SerializedName("list")
    private List<ChargeBean> list;

    public List<ChargeBean> getList() {
        return list;
    }

    /**
     * One charge type with its price in coins and its on/off status (1 on, 0 off).
     */
    public static class ChargeBean {

        /**
         * The value passed back as the type when saving this entry's coins or switch.
         */
        @SerializedName("Type")
        private int type;
        @SerializedName("Title")
        private String title;
        /**
         * A double, so prices with a fractional part are kept as the server sends them.
         */
        @SerializedName("Coins")
        private double coins;
        @SerializedName("Status")
        private int status;

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public double getCoins() {
            return coins;
        }

        public int getStatus() {
            return status;
        }
    }
}
