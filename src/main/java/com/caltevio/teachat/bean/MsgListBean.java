/*
 * Gson reads the list key into ChatBean entries; the list is null when the key is absent.
 */
package com.caltevio.teachat.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of chat history with a peer, newest first.
 */
public class MsgListBean {

    @SerializedName("list")
    private List<ChatBean> list;

    public List<ChatBean> getList() {
        return list;
    }
}
