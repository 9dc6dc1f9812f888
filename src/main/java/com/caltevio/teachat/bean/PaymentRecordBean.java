/*
 * Gson reads one period's time label and its accountlog list; no entry can change after parsing.
 */
package com.caltevio.teachat.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The account log of one period (time, e.g. a month) with its entries.
 */
public class PaymentRecordBean {

    @SerializedName("time")
    private String time;
    /**
     * Null when the key is absent.
     */
    @SerializedName("accountlog")
    private List<AccountlogBean> accountlog;

    public String getTime() {
        return time;
    }

    public List<AccountlogBean> getAccountlog() {
        return accountlog;
    }

    /**
     * One account change: when, what, the amount (payPoints), the balance after it and the unit;
     * type 1 is a spending, anything else an income.
     */
    public static class AccountlogBean {

        @SerializedName("addtime")
        private String addtime;
        @SerializedName("changeDesc")
        private String changeDesc;
        /**
         * Only 1 marks a spending; 0, 2, or a missing key, which reads as 0, all count as income.
         */
        @SerializedName("type")
        private int type;
        /**
         * Doubles keep fractional amounts; unit says what they are counted in.
         */
        @SerializedName("payPoints")
        private double payPoints;
        @SerializedName("afterMoney")
        private double afterMoney;
        @SerializedName("unit")
        private String unit;

        public String getAddtime() {
            return addtime;
        }

        public String getChangeDesc() {
            return changeDesc;
        }

        public int getType() {
            return type;
        }

        public double getPayPoints() {
            return payPoints;
        }

        public double getAfterMoney() {
            return afterMoney;
        }

        public String getUnit() {
            return unit;
        }
    }
}
