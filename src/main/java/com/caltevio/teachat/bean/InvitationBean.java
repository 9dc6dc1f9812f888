/*
 * Carries invitation and sharing data parsed from JSON with Gson: an invitation code, share and
 * rule texts, and three numbered text fields. It also holds a title, subtitle, picture, link and
 * share picture. All fields are strings with plain accessors and no validation.
 */
package com.caltevio.teachat.bean;

import com.google.gson.annotations.SerializedName;

public class InvitationBean {

    @SerializedName("invitationcode")
    private String invitationcode;
    @SerializedName("share")
    private String share;
    @SerializedName("rule")
    private String rule;
    /**
     * one, two and three are separate strings rather than a list, so each has its own accessors,
     * and a fourth would need a new field.
     */
    @SerializedName("one")
    private String one;
    @SerializedName("two")
    private String two;
    @SerializedName("three")
    private String three;
    private String title;
    private String subtitle;
    private String picurl;
    private String url;
    private String sharepicurl;

    public String getInvitationcode() {
        return invitationcode;
    }

    public String getOne() {
        return one;
    }

    public String getPicurl() {
        return picurl;
    }

    public String getRule() {
        return rule;
    }

    public String getShare() {
        return share;
    }

    public String getSharepicurl() {
        return sharepicurl;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getThree() {
        return three;
    }

    public String getTitle() {
        return title;
    }

    public String getTwo() {
        return two;
    }

    public String getUrl() {
        return url;
    }

    public void setInvitationcode(String invitationcode) {
        this.invitationcode = invitationcode;
    }

    public void setOne(String one) {
        this.one = one;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public void setSharepicurl(String sharepicurl) {
        this.sharepicurl = sharepicurl;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setThree(String three) {
        this.three = three;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTwo(String two) {
        this.two = two;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
