/*
 * Gson model whose fields map to the same-named keys id, groupname, maxcount, addtime, userid and
 * channelName. A missing int key stays 0 and a missing string stays null.
 */
package com.caltevio.teachat.bean;

import com.google.gson.annotations.SerializedName;

public class AddGroupBean {

    @SerializedName("id")
    private int id;
    @SerializedName("groupname")
    private String groupname;
    /**
     * A plain int with no bounds check.
     */
    @SerializedName("maxcount")
    private int maxcount;
    /**
     * Kept as the raw JSON string; nothing here parses it as a date.
     */
    @SerializedName("addtime")
    private String addtime;
    @SerializedName("userid")
    private int userid;
    @SerializedName("channelName")
    private String channelName;

    public int getId() {
        return id;
    }

    public String getGroupname() {
        return groupname;
    }

    public int getMaxcount() {
        return maxcount;
    }

    public String getAddtime() {
        return addtime;
    }

    public int getUserid() {
        return userid;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public void setMaxcount(int maxcount) {
        this.maxcount = maxcount;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }
}
