/*
 * Pairs an integer socketType with a nested ChatBean under the "chat" key. Gson fills the inner
 * message through ChatBean's own key mapping, and chat stays null if the key is absent.
 */
package com.caltevio.teachat.bean;

import com.google.gson.annotations.SerializedName;

public class ChatModelBean {
    @SerializedName(value = "socketType")
    private int socketType;
    @SerializedName(value = "chat")
    private ChatBean chat;

    public ChatBean getChat() {
        return chat;
    }

    public int getSocketType() {
        return socketType;
    }

    public void setChat(ChatBean chat) {
        this.chat = chat;
    }

    public void setSocketType(int socketType) {
        this.socketType = socketType;
    }
}
