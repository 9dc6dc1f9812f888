/*
 * Gson builds this from the recharge reply. The top-level Money is the balance, while each
 * package's own Money is its price, and the two are read through getters of different classes.
 */
package com.caltevio.teachat.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The recharge page: the user's balance (money) and the packages on offer.
 */
public class RechargeBean {

    @SerializedName("Money")
    private double money;
    /**
     * Null when the reply has no ResultList key, since Gson leaves missing fields at their
     * defaults.
     */
    @SerializedName("ResultList")
    private List<ResultListBean> resultList;

    public double getMoney() {
        return money;
    }

    public List<ResultListBean> getResultList() {
        return resultList;
    }

    /**
     * A recharge package: the coins it gives, its price and a subtitle in which a
     * literal backslash-n marks a line break.
     */
    public static class ResultListBean {

        @SerializedName("Id")
        private int id;
        @SerializedName("Coins")
        private double coins;
        @SerializedName("Money")
        private double money;
        @SerializedName("SubTitle")
        private String subTitle;
        /**
         * UI selection state, not part of the JSON.
         */
        private boolean sel;

        public int getId() {
            return id;
        }

        public double getCoins() {
            return coins;
        }

        public double getMoney() {
            return money;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public boolean isSel() {
            return sel;
        }

        /**
         * Gson finds no key for sel, so every package starts unselected; marking one as picked is
         * left to the caller through this setter.
         */
        public void setSel(boolean sel) {
            this.sel = sel;
        }
    }
}
