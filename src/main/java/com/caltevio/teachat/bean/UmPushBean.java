/*
 * Gson keeps only body.custom of the push message; keys with no matching field are skipped.
 */
package com.caltevio.teachat.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The push message as the push SDK hands it to UmPushActivity; body.custom holds the app's own
 * JSON (UmPushModel).
 */
public class UmPushBean {

    @SerializedName("body")
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    /**
     * The body of a push message.
     */
    public static class BodyBean {

        /**
         * This is a JSON string, so reading it takes a second parse into UmPushModel.
         */
        @SerializedName("custom")
        private String custom;

        public String getCustom() {
            return custom;
        }
    }
}
