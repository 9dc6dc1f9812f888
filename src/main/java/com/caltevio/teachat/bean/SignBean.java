/*
 * Holds a sign record that Gson fills from JSON: a day count, a flag, an id and a list of ListBean
 * entries, each with a sign flag, a picture link and a remark. The class has no logic of its own;
 * it only stores values.
 */
package com.caltevio.teachat.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SignBean {

    /**
     * This field has no annotation, so under Gson's default naming its JSON key is "Id", spelled
     * exactly as the field. A missing key leaves it at 0.
     */
    private int        Id;
    private boolean    today;
    @SerializedName("continuitydays")
    private int        continuitydays;
    @SerializedName("list")
    private List<ListBean> list;


    public int getContinuitydays() {
        return continuitydays;
    }

    public int getId() {
        return Id;
    }

    public List<ListBean> getList() {
        return list;
    }

    public boolean isToday() {
        return today;
    }

    public void setContinuitydays(int continuitydays) {
        this.continuitydays = continuitydays;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setToday(boolean today) {
        this.today = today;
    }

    public static class ListBean {
        @SerializedName("IsSign")
        private boolean    isSign;
        @SerializedName("Picurl")
        private String picurl;
        @SerializedName("Remark")
        private String remark;

        public String getPicurl() {
            return picurl;
        }

        public String getRemark() {
            return remark;
        }

        public boolean isIsSign() {
            return isSign;
        }

        public void setIsSign(boolean isSign) {
            this.isSign = isSign;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
