/*
 * Gson maps the capitalised keys to the fields. Only isBeckoning and playing have setters, so
 * those two are the only values that change after parsing.
 */
package com.caltevio.teachat.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A user card of the home lists (recommend, nearby) and of the search result.
 */
public class NearbyBean {

    @SerializedName("UserId")
    private int userId;
    @SerializedName("NickName")
    private String nickName;
    @SerializedName("HeadPicurl")
    private String headPicurl;
    /**
     * Sent as a string, not a number.
     */
    @SerializedName("Sex")
    private String sex;
    @SerializedName("Age")
    private int age;
    @SerializedName("Address")
    private String address;
    @SerializedName("Signature")
    private String signature;
    @SerializedName("BasicData")
    private String basicData;
    @SerializedName("RankPicurl")
    private String rankPicurl;
    /**
     * A boolean in the JSON, while IsBeckoning below is an int.
     */
    @SerializedName("IsAuthentication")
    private boolean isAuthentication;
    /**
     * The one server field that can change after parsing, through setIsBeckoning.
     */
    @SerializedName("IsBeckoning")
    private int isBeckoning;
    @SerializedName("Voicesignature")
    private String voicesignature;
    @SerializedName("Duration")
    private int duration;
    /**
     * A string, so the price is shown as the server formats it.
     */
    @SerializedName("VideoPrice")
    private String videoPrice;
    @SerializedName("Dynamic")
    private String dynamic;
    /**
     * Null when the key is absent, so check it before reading.
     */
    @SerializedName("Dynamicpic")
    private List<String> dynamicpic;
    /**
     * UI state only: true while this card's voice signature plays. Not part of the JSON.
     */
    private transient boolean playing;

    public int getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadPicurl() {
        return headPicurl;
    }

    public String getSex() {
        return sex;
    }

    public int getAge() {
        return age;
    }

    public String getAddress() {
        return address;
    }

    public String getSignature() {
        return signature;
    }

    public String getBasicData() {
        return basicData;
    }

    public String getRankPicurl() {
        return rankPicurl;
    }

    public boolean isIsAuthentication() {
        return isAuthentication;
    }

    public int getIsBeckoning() {
        return isBeckoning;
    }

    public String getVoicesignature() {
        return voicesignature;
    }

    public int getDuration() {
        return duration;
    }

    public String getVideoPrice() {
        return videoPrice;
    }

    public String getDynamic() {
        return dynamic;
    }

    public List<String> getDynamicpic() {
        return dynamicpic;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setIsBeckoning(int isBeckoning) {
        this.isBeckoning = isBeckoning;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
