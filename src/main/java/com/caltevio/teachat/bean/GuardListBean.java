/*
 * Describes one guard record read from JSON with Gson. It pairs two user ids with gift details, a
 * closeness score, a time string and an int current marker, plus the avatar, nickname, sex and
 * age. Each field has a plain getter and setter with no checks, so callers see exactly what was
 * parsed, or zero and null for absent keys.
 */
package com.caltevio.teachat.bean;

import com.google.gson.annotations.SerializedName;

public class GuardListBean {

    /**
     * Kept as a double, unlike the int coins and giftcount fields, so a fractional score survives
     * parsing.
     */
    @SerializedName("closescore")
    private double closescore;
    /**
     * Declared int here although GiftBean stores Coins as a double, so a fractional value under
     * this key fails Gson's integer parsing.
     */
    @SerializedName("coins")
    private int coins;
    @SerializedName("giftcount")
    private int giftcount;
    @SerializedName("giftid")
    private int giftid;
    /**
     * Held as the raw string from the JSON; no date parsing happens in this class.
     */
    @SerializedName("guardtime")
    private String guardtime;
    @SerializedName("guarduserid")
    private int guarduserid;
    @SerializedName("id")
    private int id;
    /**
     * An int, not a boolean, so callers compare it against a number; its allowed values are not
     * fixed here.
     */
    @SerializedName("iscur")
    private int iscur;
    @SerializedName("userid")
    private int userid;
    @SerializedName("HeadPicurl")
    private String headPicurl;
    @SerializedName("NickName")
    private String nickName;
    private String Sex;
    private int Age;

    public int getAge() {
        return Age;
    }

    public double getClosescore() {
        return closescore;
    }

    public int getCoins() {
        return coins;
    }

    public int getGiftcount() {
        return giftcount;
    }

    public int getGiftid() {
        return giftid;
    }

    public String getGuardtime() {
        return guardtime;
    }

    public int getGuarduserid() {
        return guarduserid;
    }

    public String getHeadPicurl() {
        return headPicurl;
    }

    public int getId() {
        return id;
    }

    public int getIscur() {
        return iscur;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSex() {
        return Sex;
    }

    public int getUserid() {
        return userid;
    }

    public void setAge(int Age) {
        this.Age = Age;
    }

    public void setClosescore(double closescore) {
        this.closescore = closescore;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public void setGiftcount(int giftcount) {
        this.giftcount = giftcount;
    }

    public void setGiftid(int giftid) {
        this.giftid = giftid;
    }

    public void setGuardtime(String guardtime) {
        this.guardtime = guardtime;
    }

    public void setGuarduserid(int guarduserid) {
        this.guarduserid = guarduserid;
    }

    public void setHeadPicurl(String headPicurl) {
        this.headPicurl = headPicurl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIscur(int iscur) {
        this.iscur = iscur;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSex(String Sex) {
        this.Sex = Sex;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }
}
