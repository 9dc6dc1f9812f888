/*
 * Mutable holder with nickname, picture URL and user id fields for a "from" and a "to" side, plus
 * a channel string, msgNo and callType. It implements Serializable, so Java serialization can
 * write the whole object, which lets Android put it into a Bundle or Intent extra.
 */
package com.caltevio.teachat.bean;

import java.io.Serializable;

public class CallBean implements Serializable {

    private String toPicurl;
    private String channel;
    private String fromNickName;
    private String toNickName;
    private String fromPicurl;

    /**
     * Starts at 1 unless setCallType changes it, while the int ids start at 0 and every string
     * starts null.
     */
    private int callType = 1;
    private int fromuserid;
    private int touserid;
    private String msgNo;

    public int getCallType() {
        return callType;
    }

    public String getChannel() {
        return channel;
    }

    public String getFromNickName() {
        return fromNickName;
    }

    public String getFromPicurl() {
        return fromPicurl;
    }

    public int getFromuserid() {
        return fromuserid;
    }

    public String getMsgNo() {
        return msgNo;
    }

    public String getToNickName() {
        return toNickName;
    }

    public String getToPicurl() {
        return toPicurl;
    }

    public int getTouserid() {
        return touserid;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setFromNickName(String fromNickName) {
        this.fromNickName = fromNickName;
    }

    public void setFromPicurl(String fromPicurl) {
        this.fromPicurl = fromPicurl;
    }

    public void setFromuserid(int fromuserid) {
        this.fromuserid = fromuserid;
    }

    public void setMsgNo(String msgNo) {
        this.msgNo = msgNo;
    }

    public void setToNickName(String toNickName) {
        this.toNickName = toNickName;
    }

    public void setToPicurl(String toPicurl) {
        this.toPicurl = toPicurl;
    }

    public void setTouserid(int touserid) {
        this.touserid = touserid;
    }
}
