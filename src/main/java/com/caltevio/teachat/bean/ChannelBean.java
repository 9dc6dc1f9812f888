/*
 * Plain holder pairing a channel name string with a msgNo string, set and read only through its
 * setters and getters.
 */
package com.caltevio.teachat.bean;

public class ChannelBean {

    private String channelName;
    private String msgNo;

    public String getChannelName() {
        return channelName;
    }

    public String getMsgNo() {
        return msgNo;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setMsgNo(String msgNo) {
        this.msgNo = msgNo;
    }
}
