/*
 * Gson fills the three fields by reflection from the keys code, msg and data. There are no
 * setters, so a reply cannot change after parsing, and data is null when the reply has no payload.
 */
package com.caltevio.teachat.base;

import com.google.gson.annotations.SerializedName;

/**
 * The envelope of every server reply: a code (0, 1 and 2 mean success; see BaseObserver for the
 * others), a message for the user and the payload.
 */
public class BaseResponse<T> {

    @SerializedName("code")
    private int code;
    @SerializedName("msg")
    private String msg;
    @SerializedName("data")
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
