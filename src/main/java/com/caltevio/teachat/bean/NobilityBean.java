/*
 * Gson parses one rank together with two nested lists. The nested classes are Serializable too,
 * because serializing a rank writes its lists and every entry in them.
 */
package com.caltevio.teachat.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One nobility rank: its name and badge, the privileges (jurisdictions) it holds and the price
 * options to buy it. Serializable because NobilityFragment receives it through its arguments.
 */
public class NobilityBean implements Serializable {

    @SerializedName("Name")
    private String name;
    @SerializedName("Picurl")
    private String picurl;
    /**
     * Taken from the server as sent; it is not computed from the jurisdiction list.
     */
    @SerializedName("JurisdictionCount")
    private int jurisdictionCount;
    /**
     * Null when the key is absent.
     */
    @SerializedName("Jurisdiction")
    private List<JurisdictionBean> jurisdiction;
    /**
     * Null when the key is absent; each entry is one purchasable option.
     */
    @SerializedName("UserRankPrice")
    private List<UserRankPriceBean> userRankPrice;

    public String getName() {
        return name;
    }

    public String getPicurl() {
        return picurl;
    }

    public int getJurisdictionCount() {
        return jurisdictionCount;
    }

    public List<JurisdictionBean> getJurisdiction() {
        return jurisdiction;
    }

    public List<UserRankPriceBean> getUserRankPrice() {
        return userRankPrice;
    }

    /**
     * One privilege shown for a rank; isContain tells whether this rank holds it.
     */
    public static class JurisdictionBean implements Serializable {

        @SerializedName("Title")
        private String title;
        @SerializedName("SubTitle")
        private String subTitle;
        @SerializedName("Icon")
        private String icon;
        @SerializedName("Picurl")
        private String picurl;
        @SerializedName("IsContain")
        private boolean isContain;

        public String getTitle() {
            return title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getIcon() {
            return icon;
        }

        public String getPicurl() {
            return picurl;
        }

        public boolean isIsContain() {
            return isContain;
        }
    }

    /**
     * One price option of a rank: its id (the product id of the order), title, money and a note
     * on how long it lasts.
     */
    public static class UserRankPriceBean implements Serializable {

        @SerializedName("Id")
        private int id;
        @SerializedName("Title")
        private String title;
        /**
         * A double, so fractional prices such as 30.5 are kept.
         */
        @SerializedName("Money")
        private double money;
        @SerializedName("Memo")
        private String memo;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public double getMoney() {
            return money;
        }

        public String getMemo() {
            return memo;
        }
    }
}
