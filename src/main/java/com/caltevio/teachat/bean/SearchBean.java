/*
 * A plain mutable holder that round-trips through Gson: the setters take each filter, Gson writes
 * the bean to JSON under the lowercase keys below, and it later reads the bean back with the same
 * keys.
 */
package com.caltevio.teachat.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The filters of the user search; SearchActivity saves it as JSON and posts it to the home lists,
 * which pass each filter to NearbyPresenter.loadNearby.
 */
public class SearchBean {

    /**
     * Every filter except isauthentication is a String, so an unset filter is null. Gson by
     * default writes no key for a null field, so such a filter reads back as null.
     */
    @SerializedName("sex")
    private String sex;
    /**
     * An int, so it cannot be unset: a saved search without this key reads back as 0.
     */
    @SerializedName("isauthentication")
    private int isauthentication;
    @SerializedName("province")
    private String province;
    @SerializedName("city")
    private String city;
    /**
     * Age and height are each a min/max pair of Strings; the bean does not check that min is below
     * max or that either value is numeric.
     */
    @SerializedName("agemin")
    private String agemin;
    @SerializedName("agemax")
    private String agemax;
    @SerializedName("heightmin")
    private String heightmin;
    @SerializedName("heightmax")
    private String heightmax;
    @SerializedName("education")
    private String education;
    /**
     * The key is spelled annualncome, and the saved JSON must keep that exact spelling to be read
     * back.
     */
    @SerializedName("annualncome")
    private String annualncome;
    @SerializedName("hometown")
    private String hometown;
    @SerializedName("whethertobuyacar")
    private String whethertobuyacar;
    @SerializedName("purchaseornot")
    private String purchaseornot;

    public String getSex() {
        return sex;
    }

    public int getIsauthentication() {
        return isauthentication;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getAgemin() {
        return agemin;
    }

    public String getAgemax() {
        return agemax;
    }

    public String getHeightmin() {
        return heightmin;
    }

    public String getHeightmax() {
        return heightmax;
    }

    public String getEducation() {
        return education;
    }

    public String getAnnualncome() {
        return annualncome;
    }

    public String getHometown() {
        return hometown;
    }

    public String getWhethertobuyacar() {
        return whethertobuyacar;
    }

    public String getPurchaseornot() {
        return purchaseornot;
    }

    /**
     * The setters store each value as given, with no trimming or validation, and they keep empty
     * strings rather than turning them into null.
     */
    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setIsauthentication(int isauthentication) {
        this.isauthentication = isauthentication;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setAgemin(String agemin) {
        this.agemin = agemin;
    }

    public void setAgemax(String agemax) {
        this.agemax = agemax;
    }

    public void setHeightmin(String heightmin) {
        this.heightmin = heightmin;
    }

    public void setHeightmax(String heightmax) {
        this.heightmax = heightmax;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public void setAnnualncome(String annualncome) {
        this.annualncome = annualncome;
    }

    public void setHometown(String hometown) {
        this.hometown = hometown;
    }

    public void setWhethertobuyacar(String whethertobuyacar) {
        this.whethertobuyacar = whethertobuyacar;
    }

    public void setPurchaseornot(String purchaseornot) {
        this.purchaseornot = purchaseornot;
    }
}
