/*
 * Gson model holding two strings read from the keys "adimg" and "adurl", with plain getters and
 * setters; a missing key leaves null.
 */
package com.caltevio.teachat.bean;

import com.google.gson.annotations.SerializedName;

public class AdBean {

    @SerializedName("adimg")
    private String adimg;
    @SerializedName("adurl")
    private String adurl;

    public String getAdimg() {
        return adimg;
    }

    public String getAdurl() {
        return adurl;
    }

    public void setAdimg(String adimg) {
        this.adimg = adimg;
    }

    public void setAdurl(String adurl) {
        this.adurl = adurl;
    }
}
