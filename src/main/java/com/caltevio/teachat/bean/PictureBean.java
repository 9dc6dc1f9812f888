/*
 * The constructor builds it before a message is sent, and Gson parses it from a received one. The
 * SerializedName keys keep both sides on height, width and picurl.
 */
package com.caltevio.teachat.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Content of a picture or video chat message: the uploaded file's path and its size in pixels.
 */
public class PictureBean {

    @SerializedName("height")
    private int height;
    @SerializedName("width")
    private int width;
    @SerializedName("picurl")
    private String picurl;

    /**
     * Takes height first, then width.
     */
    public PictureBean(int height, int width, String picurl) {
        this.height = height;
        this.width = width;
        this.picurl = picurl;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public String getPicurl() {
        return picurl;
    }
}
