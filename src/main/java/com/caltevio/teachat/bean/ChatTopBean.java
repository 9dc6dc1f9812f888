/*
 * Collects profile header data: a list of photos, an address, an authentication flag and a list of
 * basic-info strings. Gson builds the photo list from nested PhotosListBean entries. Absent lists
 * stay null rather than empty, so readers of getPhotosList or getBasicinfo must check for null.
 */
package com.caltevio.teachat.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChatTopBean {
    @SerializedName(value = "photosList")
    private List<PhotosListBean> photosList;
    @SerializedName(value = "address")
    private String address;
    @SerializedName(value = "isauthentication")
    private boolean isauthentication;
    @SerializedName(value = "basicinfo")
    private List<String> basicinfo;

    public String getAddress() {
        return address;
    }

    public List<String> getBasicinfo() {
        return basicinfo;
    }

    public List<PhotosListBean> getPhotosList() {
        return photosList;
    }

    /**
     * Named isIsauthentication because the boolean field itself already begins with "is".
     */
    public boolean isIsauthentication() {
        return isauthentication;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBasicinfo(List<String> basicinfo) {
        this.basicinfo = basicinfo;
    }

    public void setIsauthentication(boolean isauthentication) {
        this.isauthentication = isauthentication;
    }

    public void setPhotosList(List<PhotosListBean> photosList) {
        this.photosList = photosList;
    }

    /**
     * One photo entry: a URL plus height and width. The sizes are kept as strings, unlike the int
     * sizes in DynamicBean's picture entries, so layout code must parse them before doing
     * arithmetic.
     */
    public static class PhotosListBean {
        @SerializedName(value = "height")
        private String height;
        @SerializedName(value = "picurl")
        private String picurl;
        @SerializedName(value = "width")
        private String width;

        public String getHeight() {
            return height;
        }

        public String getPicurl() {
            return picurl;
        }

        public String getWidth() {
            return width;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }

        public void setWidth(String width) {
            this.width = width;
        }
    }
}
