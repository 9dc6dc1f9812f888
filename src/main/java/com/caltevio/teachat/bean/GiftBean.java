/*
 * Models a gift list from JSON. The outer object carries a coin amount and a list of entries, and
 * each nested entry holds price, id, picture and title, plus a count and a selection flag. Only
 * the nested entry type is Serializable, so single entries, not the whole response, can go through
 * Java serialization.
 */
package com.caltevio.teachat.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GiftBean {

    /**
     * Stored as a double, so a fractional coin amount in the JSON is kept as sent.
     */
    @SerializedName("Coins")
    private double coins;
    @SerializedName("result")
    private List<ResultBean> result;

    public double getCoins() {
        return coins;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setCoins(double coins) {
        this.coins = coins;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {

        @SerializedName("Coins")
        private double coins;
        private int count;
        @SerializedName("Id")
        private int id;
        private boolean isSel;
        @SerializedName("Picurl")
        private String picurl;
        @SerializedName("Title")
        private String title;

        public double getCoins() {
            return coins;
        }

        public int getCount() {
            return count;
        }

        public int getId() {
            return id;
        }

        public String getPicurl() {
            return picurl;
        }

        public String getTitle() {
            return title;
        }

        public boolean isSel() {
            return isSel;
        }

        public void setCoins(double coins) {
            this.coins = coins;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }

        public void setSel(boolean sel) {
            isSel = sel;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
