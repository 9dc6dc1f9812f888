/*
 * Gson fills five string fields from the lower-case keys of the signed order. Nothing here changes
 * or checks them, and timestamp stays a string, as PayReq takes it.
 */
package com.caltevio.teachat.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The WeChat Pay order the server signs for a recharge or purchase; PayManager copies it into the
 * SDK's PayReq.
 */
public class PayWxBean {

    @SerializedName("partnerid")
    private String partnerid;
    @SerializedName("prepayid")
    private String prepayid;
    @SerializedName("noncestr")
    private String noncestr;
    @SerializedName("timestamp")
    private String timestamp;
    /**
     * The sign covers the other fields, so they must reach PayReq unchanged.
     */
    @SerializedName("sign")
    private String sign;

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
