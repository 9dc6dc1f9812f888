/*
 * Holds one chat message as exchanged in JSON and doubles as a row model for a multi-type list,
 * because getItemType hands the adapter the message type, so each message type picks its own row
 * layout. The annotated fields bind to the server's keys. The unannotated ones (status,
 * sendstatus, nickname, avatars, seconds, time) bind under their own field names whenever Gson
 * meets them. setItemType and setMessagetype write the same field.
 */
package com.caltevio.teachat.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

public class ChatBean implements MultiItemEntity {
    //发送人ID
    @SerializedName(value = "fromuserid")
    private int fromuserid;
    //接收人ID
    @SerializedName(value = "touserid")
    private int touserid;
    @SerializedName(value = "msgNo")
    private String msgNo;
    //消息内容
    @SerializedName(value = "msgcontent")
    private String msgcontent;
    //时间戳
    @SerializedName(value = "timeStamp")
    private long timeStamp;
    //消息类型，同时作为列表条目类型
    @SerializedName(value = "messagetype")
    private int messagetype = 1;
    //读取状态
    @SerializedName(value = "readstatus")
    private int readstatus;
    /**
     * Not annotated, so it binds under the key "status"; it is held apart from sendstatus and
     * readstatus.
     */
    private int status;
    //发送状态
    private int sendstatus = 1;
    //发送人昵称
    private String fromNickName;
    //发送人头像
    private String fromPicurl;
    //接收人头像
    private String toPicurl;
    //时长(秒)
    private int seconds;
    //消息时间
    private String time;

    public String getFromNickName() {
        return fromNickName;
    }

    public String getFromPicurl() {
        return fromPicurl;
    }

    public int getFromuserid() {
        return fromuserid;
    }

    /**
     * Reads messagetype, so a message built without a type falls into row type 1, the field's
     * default. A server value of 3 sends the item to whatever layout the adapter registered for 3.
     */
    @Override
    public int getItemType() {
        return messagetype;
    }

    public int getMessagetype() {
        return messagetype;
    }

    public String getMsgNo() {
        return msgNo;
    }

    public String getMsgcontent() {
        return msgcontent;
    }

    public int getReadstatus() {
        return readstatus;
    }

    public int getSeconds() {
        return seconds;
    }

    /**
     * Defaults to 1 when neither a setter nor the JSON supplies a value, since the implicit
     * no-argument constructor runs the field initialiser.
     */
    public int getSendstatus() {
        return sendstatus;
    }

    public int getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getToPicurl() {
        return toPicurl;
    }

    public int getTouserid() {
        return touserid;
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

    /**
     * Alias of setMessagetype: changing the row type also changes what getMessagetype and
     * serialization see.
     */
    public void setItemType(int itemType) {
        this.messagetype = itemType;
    }

    public void setMessagetype(int messagetype) {
        this.messagetype = messagetype;
    }

    public void setMsgNo(String msgNo) {
        this.msgNo = msgNo;
    }

    public void setMsgcontent(String msgcontent) {
        this.msgcontent = msgcontent;
    }

    public void setReadstatus(int readstatus) {
        this.readstatus = readstatus;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public void setSendstatus(int sendstatus) {
        this.sendstatus = sendstatus;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setToPicurl(String toPicurl) {
        this.toPicurl = toPicurl;
    }

    public void setTouserid(int touserid) {
        this.touserid = touserid;
    }
}
