/*
 * Gson parses the four option lists; each entry holds an Id to store and a Name to show. The car
 * and house lists share one entry class because their entries have the same shape.
 */
package com.caltevio.teachat.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Option lists for the profile and search pickers: education, annual income, and the yes/no
 * choices for owning a house and a car (both use WhethertobuyacarlistBean).
 */
public class CommonDataBean {

    /**
     * The list keys are lower case, unlike the Id and Name keys inside the entries.
     */
    @SerializedName("educationlist")
    private List<EducationlistBean> educationlist;
    /**
     * The SerializedName value, not the field name, has to match the reply, so it stays exactly as
     * the server spells it.
     */
    @SerializedName("annualncomelist")
    private List<AnnualncomelistBean> annualncomelist;
    /**
     * The car choices.
     */
    @SerializedName("whethertobuyacarlist")
    private List<WhethertobuyacarlistBean> whethertobuyacarlist;
    /**
     * The house choices, under a key with a capital L.
     */
    @SerializedName("purchaseornotList")
    private List<WhethertobuyacarlistBean> purchaseornotList;

    public List<EducationlistBean> getEducationlist() {
        return educationlist;
    }

    public List<AnnualncomelistBean> getAnnualncomelist() {
        return annualncomelist;
    }

    public List<WhethertobuyacarlistBean> getWhethertobuyacarlist() {
        return whethertobuyacarlist;
    }

    public List<WhethertobuyacarlistBean> getPurchaseornotList() {
        return purchaseornotList;
    }

    /**
     * An education level; its id is what the profile stores.
     */
    public static class EducationlistBean {

        /**
         * A missing Id reads as 0, because Gson leaves the int at its default.
         */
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

    /**
     * An annual income band; its id is what the profile stores.
     */
    public static class AnnualncomelistBean {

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

    /**
     * A yes/no style choice (car or house bought); its id is what the profile stores.
     */
    public static class WhethertobuyacarlistBean {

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
}
