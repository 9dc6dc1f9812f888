/*
 * Carries a user's gift wall from JSON: avatar, nickname, a total gift count and the gifts
 * themselves. The gifts reuse the GiftBean.ResultBean entry type.
 */
package com.caltevio.teachat.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GiftWallBean {

    /**
     * GiftSum is read as its own value, and no code here derives it from the gift list, so it is
     * not tied to that list's size.
     */
    @SerializedName("GiftSum")
    private int giftSum;
    @SerializedName("HeadPicurl")
    private String headPicurl;
    @SerializedName("NickName")
    private String nickName;
    @SerializedName("Gift")
    private List<GiftBean.ResultBean> gift;

    public List<GiftBean.ResultBean> getGift() {
        return gift;
    }

    public int getGiftSum() {
        return giftSum;
    }

    public String getHeadPicurl() {
        return headPicurl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setGift(List<GiftBean.ResultBean> gift) {
        this.gift = gift;
    }

    public void setGiftSum(int giftSum) {
        this.giftSum = giftSum;
    }

    public void setHeadPicurl(String headPicurl) {
        this.headPicurl = headPicurl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

}
