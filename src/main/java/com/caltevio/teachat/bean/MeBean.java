/*
 * Carries a summary from JSON with Gson: attention, fan and friend counts, a coin amount, nickname
 * and picture, an authentication status, a rank picture, phone, feedback link and a menu. Each
 * MenuBean pairs a link, a picture and a title. Accessors store and return values as given, with
 * no checks.
 */
package com.caltevio.teachat.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MeBean {

    @SerializedName("Attention")
    private int attention;
    /**
     * A double, so a fractional coin amount is kept.
     */
    @SerializedName("Coins")
    private double coins;
    @SerializedName("Fans")
    private int fans;
    @SerializedName("Friend")
    private int friend;
    @SerializedName("NickName")
    private String nickName;
    @SerializedName("Picurl")
    private String picurl;
    private int AuthenticationStatus;
    private String Rankpicurl;
    private String Phone;
    private String FeedbackUrl;
    /**
     * Left null when the Menu key is absent. getMenu returns this same list, so edits made through
     * it change the bean.
     */
    private List<MenuBean> Menu;

    public int getAttention() {
        return attention;
    }

    public int getAuthenticationStatus() {
        return AuthenticationStatus;
    }

    public double getCoins() {
        return coins;
    }

    public int getFans() {
        return fans;
    }

    public String getFeedbackUrl() {
        return FeedbackUrl;
    }

    public int getFriend() {
        return friend;
    }

    public List<MenuBean> getMenu() {
        return Menu;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhone() {
        return Phone;
    }

    public String getPicurl() {
        return picurl;
    }

    public String getRankpicurl() {
        return Rankpicurl;
    }

    public void setAttention(int attention) {
        this.attention = attention;
    }

    public void setAuthenticationStatus(int AuthenticationStatus) {
        this.AuthenticationStatus = AuthenticationStatus;
    }

    public void setCoins(double coins) {
        this.coins = coins;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public void setFeedbackUrl(String FeedbackUrl) {
        this.FeedbackUrl = FeedbackUrl;
    }

    public void setFriend(int friend) {
        this.friend = friend;
    }

    public void setMenu(List<MenuBean> Menu) {
        this.Menu = Menu;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public void setRankpicurl(String Rankpicurl) {
        this.Rankpicurl = Rankpicurl;
    }

    public static class MenuBean {

        @SerializedName("linkurl")
        private String linkurl;
        private String picurl;
        @SerializedName("title")
        private String title;

        public String getLinkurl() {
            return linkurl;
        }

        public String getPicurl() {
            return picurl;
        }

        public String getTitle() {
            return title;
        }

        public void setLinkurl(String linkurl) {
            this.linkurl = linkurl;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
