/*
 * Models a two-level tree from JSON. Each top-level entry has an id, picture and title, plus a
 * list of children carrying the same three fields. Only the top level has a selection flag. Both
 * levels implement Serializable, so an entry with its children can go through Java serialization.
 */
package com.caltevio.teachat.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class JobBean implements Serializable {

    @SerializedName("Id")
    private int id;
    @SerializedName("Picurl")
    private String picurl;
    /**
     * Has no named JSON key and starts false; setSel marks the entry. Children carry no such flag,
     * so selection is held per top-level entry only.
     */
    private boolean isSel;
    @SerializedName("Title")
    private String title;
    /**
     * An absent Children key leaves this null, not an empty list.
     */
    @SerializedName("Children")
    private List<ChildrenBean> children;

    public List<ChildrenBean> getChildren() {
        return children;
    }

    public int getId() {
        return id;
    }

    public String getPicurl() {
        return picurl;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSel() {
        return isSel;
    }

    public void setChildren(List<ChildrenBean> children) {
        this.children = children;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public void setSel(boolean sel) {
        isSel = sel;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static class ChildrenBean implements Serializable {

        @SerializedName("Id")
        private int id;
        @SerializedName("Picurl")
        private String picurl;
        @SerializedName("Title")
        private String title;

        public int getId() {
            return id;
        }

        public String getPicurl() {
            return picurl;
        }

        public String getTitle() {
            return title;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
