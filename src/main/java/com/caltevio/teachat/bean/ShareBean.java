/*
 * An immutable pair of an int icon value and a title, set once in the constructor, since there are
 * no setters.
 */
package com.caltevio.teachat.bean;

/**
 * One share target of a share panel: its icon and title.
 */
public class ShareBean {

    private int imgRes;
    private String title;

    public ShareBean(int imgRes, String title) {
        this.imgRes = imgRes;
        this.title = title;
    }

    public int getImgRes() {
        return imgRes;
    }

    public String getTitle() {
        return title;
    }
}
