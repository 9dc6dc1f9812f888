/*
 * Gson model read from capitalized JSON keys such as "Id", "Realname" and "Status".
 * @SerializedName maps each key onto a lower-camel field, with plain getters and setters and no
 * validation of any value.
 */
package com.caltevio.teachat.bean;

import com.google.gson.annotations.SerializedName;

public class AuthenBean {

    /**
     * A missing int key reads as 0 and a missing string as null.
     */
    @SerializedName("Id")
    private int id;
    @SerializedName("Realname")
    private String realname;
    @SerializedName("IdCard")
    private String idCard;
    @SerializedName("HeldIdcard")
    private String heldIdcard;
    @SerializedName("IdCardPic")
    private String idCardPic;
    @SerializedName("UserId")
    private int userId;
    /**
     * AddTime and UpdateTime stay raw JSON strings; nothing here parses them.
     */
    @SerializedName("AddTime")
    private String addTime;
    /**
     * Key and field are spelled "Reamrk" as stored; renaming either changes which JSON key is
     * read.
     */
    @SerializedName("Reamrk")
    private String reamrk;
    @SerializedName("UpdateTime")
    private String updateTime;
    /**
     * No status values are defined in this class; a missing key leaves 0.
     */
    @SerializedName("Status")
    private int status;
    @SerializedName("FrontSide")
    private String frontSide;
    @SerializedName("ReverseSide")
    private String reverseSide;
    private String Memo;

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String memo) {
        Memo = memo;
    }

    public int getId() {
        return id;
    }

    public String getRealname() {
        return realname;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getHeldIdcard() {
        return heldIdcard;
    }

    public String getIdCardPic() {
        return idCardPic;
    }

    public int getUserId() {
        return userId;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getReamrk() {
        return reamrk;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getStatus() {
        return status;
    }

    public String getFrontSide() {
        return frontSide;
    }

    public String getReverseSide() {
        return reverseSide;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setHeldIdcard(String heldIdcard) {
        this.heldIdcard = heldIdcard;
    }

    public void setIdCardPic(String idCardPic) {
        this.idCardPic = idCardPic;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setReamrk(String reamrk) {
        this.reamrk = reamrk;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setFrontSide(String frontSide) {
        this.frontSide = frontSide;
    }

    public void setReverseSide(String reverseSide) {
        this.reverseSide = reverseSide;
    }
}
