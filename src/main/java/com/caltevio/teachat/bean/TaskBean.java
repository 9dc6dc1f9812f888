/*
 * Maps a JSON object holding a title and a list of Task entries to plain Java objects for Gson.
 * Each Task carries its own text, picture, link, ordering, type and coin fields. The outer fields
 * have no annotations, so their JSON keys are exactly "task" and "title". Most Task fields bind
 * capitalized keys through @SerializedName. Getters return the stored values and references
 * unchanged, and setters overwrite them.
 */
package com.caltevio.teachat.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TaskBean {


    /**
     * Left null when the key is missing. By default Gson fills a List field with an ArrayList.
     */
    private List<Task> task;
    private String     title;

    public List<Task> getTask() {
        return task;
    }

    public String getTitle() {
        return title;
    }

    public void setTask(List<Task> task) {
        this.task = task;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static class Task {
        @SerializedName("AddTime")
        private       String  addTime;
        @SerializedName("Coins")
        private       double  coins;
        @SerializedName("CoinsMemo")
        private       String  coinsMemo;
        /**
         * This field has no annotation, so it binds to the JSON key "IsComplete" exactly as
         * spelled. Renaming the field changes the key it reads; after a rename the flag would stay
         * false.
         */
        private       boolean IsComplete;
        @SerializedName("ID")
        private       int     id;
        @SerializedName("Memo")
        private       String  memo;
        @SerializedName("Orders")
        private       int     orders;
        @SerializedName("Picurl")
        private       String  picurl;
        @SerializedName("Sex")
        private       String  sex;
        @SerializedName("Title")
        private       String  title;
        /**
         * Stored as a raw int. This class gives its values no meaning and checks no range.
         */
        @SerializedName("Type")
        private       int     type;
        @SerializedName("Url")
        private       String  url;

        public String getAddTime() {
            return addTime;
        }

        public double getCoins() {
            return coins;
        }

        public String getCoinsMemo() {
            return coinsMemo;
        }

        public int getId() {
            return id;
        }

        public String getMemo() {
            return memo;
        }

        public int getOrders() {
            return orders;
        }

        public String getPicurl() {
            return picurl;
        }

        public String getSex() {
            return sex;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        /**
         * Bean-style accessor for IsComplete. The getter and setter names drop the Is prefix,
         * while the field and the JSON key keep it.
         */
        public boolean isComplete() {
            return IsComplete;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public void setCoins(double coins) {
            this.coins = coins;
        }

        public void setCoinsMemo(String coinsMemo) {
            this.coinsMemo = coinsMemo;
        }

        public void setComplete(boolean complete) {
            IsComplete = complete;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public void setOrders(int orders) {
            this.orders = orders;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
