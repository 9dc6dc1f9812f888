/*
 * Gson maps the keys msgcount and unread to two ints, each 0 when its key is absent.
 */
package com.caltevio.teachat.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Badge counts for the main tabs: unread chat messages (msgcount) and unread dynamic notices
 * (unread).
 */
public class MsgCountBean {

    @SerializedName("msgcount")
    private int msgcount;
    @SerializedName("unread")
    private int unread;

    public int getMsgcount() {
        return msgcount;
    }

    public int getUnread() {
        return unread;
    }
}
