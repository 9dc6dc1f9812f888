/*
 * Describes one row of a conversation list: a row id and user id, the user's nickname and avatar,
 * the latest content with its time string, an address, and a friend flag. The first eight fields
 * bind to annotated keys. The rest (rank picture, read state and its count, send state, pinning)
 * have no annotation and match JSON keys spelled exactly as the fields.
 */
package com.caltevio.teachat.bean;

import com.google.gson.annotations.SerializedName;

public class ChatListBean {
    @SerializedName(value = "id")
    private int id;
    @SerializedName(value = "userid")
    private int userid;
    @SerializedName(value = "nickname")
    private String nickname;
    @SerializedName(value = "headurl")
    private String headurl;
    @SerializedName(value = "content")
    private String content;
    @SerializedName(value = "address")
    private String address;
    @SerializedName(value = "newtime")
    private String newtime;
    /**
     * Read through isIsfriend, the accessor name that follows from a boolean field whose own name
     * already starts with "is".
     */
    @SerializedName(value = "isfriend")
    private boolean isfriend;
    /**
     * Unannotated, like the four fields after it, so a missing key leaves it null.
     */
    private String rankpicurl;
    private int readstatus;
    /**
     * A count kept beside readstatus, so a row can carry both a read state and a number; each is 0
     * when its key is absent.
     */
    private int readstatuscount;
    private int sendstatus;
    /**
     * Stored as an int rather than a boolean, so the exact value the server sends is kept.
     */
    private int topping;

    public String getAddress() {
        return address;
    }

    public String getContent() {
        return content;
    }

    public String getHeadurl() {
        return headurl;
    }

    public int getId() {
        return id;
    }

    public String getNewtime() {
        return newtime;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRankpicurl() {
        return rankpicurl;
    }

    public int getReadstatus() {
        return readstatus;
    }

    public int getReadstatuscount() {
        return readstatuscount;
    }

    public int getSendstatus() {
        return sendstatus;
    }

    public int getTopping() {
        return topping;
    }

    public int getUserid() {
        return userid;
    }

    public boolean isIsfriend() {
        return isfriend;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsfriend(boolean isfriend) {
        this.isfriend = isfriend;
    }

    public void setNewtime(String newtime) {
        this.newtime = newtime;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRankpicurl(String rankpicurl) {
        this.rankpicurl = rankpicurl;
    }

    public void setReadstatus(int readstatus) {
        this.readstatus = readstatus;
    }

    public void setReadstatuscount(int readstatuscount) {
        this.readstatuscount = readstatuscount;
    }

    public void setSendstatus(int sendstatus) {
        this.sendstatus = sendstatus;
    }

    public void setTopping(int topping) {
        this.topping = topping;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }
}
