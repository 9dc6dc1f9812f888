/*
 * Pairs an Agora RTM message with an account string and a beSelf flag, all fixed at construction
 * unless their setters are called. cacheFile and background start as null and 0 and change only
 * through their setters.
 */
package com.caltevio.teachat.bean;

import io.agora.rtm.RtmMessage;

public class MessageBean {

    private String account;
    private RtmMessage message;
    private boolean beSelf;
    private String cacheFile;
    private int background;

    /**
     * Stores the arguments as given with no null checks, so a null message is kept and only shows
     * up when a caller uses getMessage.
     */
    public MessageBean(String account, RtmMessage message, boolean beSelf) {
        this.account = account;
        this.message = message;
        this.beSelf = beSelf;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public RtmMessage getMessage() {
        return message;
    }

    public void setMessage(RtmMessage message) {
        this.message = message;
    }

    public boolean isBeSelf() {
        return beSelf;
    }

    public void setBeSelf(boolean beSelf) {
        this.beSelf = beSelf;
    }

    public String getCacheFile() {
        return cacheFile;
    }

    public void setCacheFile(String cacheFile) {
        this.cacheFile = cacheFile;
    }

    public int getBackground() {
        return background;
    }

    public void setBackground(int background) {
        this.background = background;
    }
}
