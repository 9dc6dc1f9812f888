package com.caltevio.teachat.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AboutUsBean {

    @SerializedName("copyright")
    private String copyright;
    @SerializedName("about")
    private List<AboutBean> about;

    public String getCopyright() {
        return copyright;
    }

    public List<AboutBean> getAbout() {
        return about;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public void setAbout(List<AboutBean> about) {
        this.about = about;
    }

    /**
     * One entry of that list, read from the keys "Title" and "Url", with plain getters and
     * setters.
     */
    public static class AboutBean {

        @SerializedName("Title")
        private String title;
        @SerializedName("Url")
        private String url;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
