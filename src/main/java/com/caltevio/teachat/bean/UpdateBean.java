/*
 * Wraps a JSON envelope of a numeric code, an info string and a nested DataBean, and Gson fills
 * every field through its @SerializedName key. DataBean carries a version name and version code, a
 * download link, a size, two type fields, a title, a remark and a time string. Both classes
 * implement Serializable, so a filled UpdateBean can be written with Java serialization as a
 * single object graph.
 */
package com.caltevio.teachat.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Java serialization follows the data reference. When data is set, DataBean must stay
 * Serializable, or writing this object throws NotSerializableException.
 */
public class UpdateBean implements Serializable {
    @SerializedName("code")
    private int          code;
    @SerializedName("data")
    private DataBean data;
    @SerializedName("info")
    private String   info;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getInfo() {
        return info;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public static class DataBean implements Serializable {
        @SerializedName("addtime")
        private String addtime;
        @SerializedName("apptype")
        private int    apptype;
        @SerializedName("downloadurl")
        private String downloadurl;
        @SerializedName("id")
        private int    id;
        @SerializedName("remark")
        private String remark;
        @SerializedName("title")
        private String title;
        /**
         * Read as an int. A JSON size with a fraction, or one above 2147483647, fails to parse
         * rather than being truncated.
         */
        @SerializedName("updSize")
        private int    updSize;
        @SerializedName("updateType")
        private int    updateType;
        /**
         * The two version fields differ in type. version is stored as text and never parsed here,
         * while versioncode is an int, so only versioncode can be compared numerically as it
         * stands.
         */
        @SerializedName("version")
        private String version;
        @SerializedName("versioncode")
        private int    versioncode;

        public String getAddtime() {
            return addtime;
        }

        public int getApptype() {
            return apptype;
        }

        public String getDownloadurl() {
            return downloadurl;
        }

        public int getId() {
            return id;
        }

        public String getRemark() {
            return remark;
        }

        public String getTitle() {
            return title;
        }

        public int getUpdSize() {
            return updSize;
        }

        public int getUpdateType() {
            return updateType;
        }

        public String getVersion() {
            return version;
        }

        public int getVersioncode() {
            return versioncode;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public void setApptype(int apptype) {
            this.apptype = apptype;
        }

        public void setDownloadurl(String downloadurl) {
            this.downloadurl = downloadurl;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUpdSize(int updSize) {
            this.updSize = updSize;
        }

        public void setUpdateType(int updateType) {
            this.updateType = updateType;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public void setVersioncode(int versioncode) {
            this.versioncode = versioncode;
        }
    }
}
