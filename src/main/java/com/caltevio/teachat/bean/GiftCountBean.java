/*
 * A plain value built in code rather than by Gson. The constructor sets both fields, and no setter
 * changes them later.
 */
package com.caltevio.teachat.bean;

/**
 * One row of the gift count popup: a count and its saying, e.g. 520 "我爱你". A count of 0 stands
 * for "other count", typed by the user.
 */
public class GiftCountBean {

    private int count;
    private String title;

    public GiftCountBean(int count, String title) {
        this.count = count;
        this.title = title;
    }

    public int getCount() {
        return count;
    }

    public String getTitle() {
        return title;
    }
}
