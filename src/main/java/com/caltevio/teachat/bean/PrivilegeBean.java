/*
 * Gson maps the server keys onto these fields; IsSel becomes a boolean, and it is false when the
 * key is missing.
 */
package com.caltevio.teachat.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One privilege row of the privilege settings: title, optional subtitle and whether it is on.
 */
public class PrivilegeBean {

    @SerializedName("Type")
    private int type;
    @SerializedName("Title")
    private String title;
    @SerializedName("SubTitle")
    private String subTitle;
    @SerializedName("IsSel")
    private boolean sel;

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getType() {
        return type;
    }

    public boolean isSel() {
        return sel;
    }

    /**
     * The only mutable field, so a screen can toggle a row in place without parsing the reply
     * again.
     */
    public void setSel(boolean sel) {
        this.sel = sel;
    }
}
