/*
 * Models a JSON response holding an int IsJurisdiction value, a Total count, a list of detailed
 * user entries and a separate list of picture addresses. No code here ties Total to the size of
 * either list.
 */
package com.caltevio.teachat.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LooksBean {

    /**
     * An int rather than a boolean, so callers compare it with a number; the meaning of each value
     * is not decided in this class.
     */
    @SerializedName("IsJurisdiction")
    private int isJurisdiction;
    @SerializedName("Total")
    private int total;
    @SerializedName("LooksUser")
    private List<LooksUserBean> looksUser;
    /**
     * Plain strings, unlike the full LooksUserBean entries, so this list carries picture addresses
     * with no ids or names.
     */
    @SerializedName("VagueHeadPicurl")
    private List<String> vagueHeadPicurl;

    public int getIsJurisdiction() {
        return isJurisdiction;
    }

    public List<LooksUserBean> getLooksUser() {
        return looksUser;
    }

    public int getTotal() {
        return total;
    }

    public List<String> getVagueHeadPicurl() {
        return vagueHeadPicurl;
    }

    public void setIsJurisdiction(int isJurisdiction) {
        this.isJurisdiction = isJurisdiction;
    }

    public void setLooksUser(List<LooksUserBean> looksUser) {
        this.looksUser = looksUser;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setVagueHeadPicurl(List<String> vagueHeadPicurl) {
        this.vagueHeadPicurl = vagueHeadPicurl;
    }

    /**
     * One user entry. Most of its JSON keys are capitalised, but height and occupationname are
     * lowercase, so each casing must match the JSON exactly.
     */
    public static class LooksUserBean {

        /**
         * AddTime arrives as a string and is not parsed into a date here.
         */
        @SerializedName("AddTime")
        private String addTime;
        @SerializedName("Address")
        private String address;
        @SerializedName("Age")
        private int age;
        @SerializedName("HeadPicurl")
        private String headPicurl;
        /**
         * IsAuthentication and IsRealPerson are booleans while IsBeckoning is an int, so the JSON
         * must send true or false for the first two. Gson rejects a number under a boolean field.
         */
        @SerializedName("IsAuthentication")
        private boolean isAuthentication;
        @SerializedName("IsBeckoning")
        private int isBeckoning;
        @SerializedName("IsRealPerson")
        private boolean isRealPerson;
        @SerializedName("NickName")
        private String nickName;
        @SerializedName("Sex")
        private String sex;
        /**
         * The key is UserId but the field and accessors spell it userid, so getUserid returns the
         * value under UserId.
         */
        @SerializedName("UserId")
        private int userid;
        /**
         * A string, so any units or formatting in the JSON are kept as text.
         */
        @SerializedName("height")
        private String height;
        @SerializedName("occupationname")
        private String occupationname;

        public String getAddTime() {
            return addTime;
        }

        public String getAddress() {
            return address;
        }

        public int getAge() {
            return age;
        }

        public String getHeadPicurl() {
            return headPicurl;
        }

        public String getHeight() {
            return height;
        }

        public int getIsBeckoning() {
            return isBeckoning;
        }

        public String getNickName() {
            return nickName;
        }

        public String getOccupationname() {
            return occupationname;
        }

        public String getSex() {
            return sex;
        }

        public int getUserid() {
            return userid;
        }

        /**
         * The getter names repeat the prefix, as isIsAuthentication and isIsRealPerson, because
         * the fields themselves start with is.
         */
        public boolean isIsAuthentication() {
            return isAuthentication;
        }

        public boolean isIsRealPerson() {
            return isRealPerson;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public void setHeadPicurl(String headPicurl) {
            this.headPicurl = headPicurl;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public void setIsAuthentication(boolean isAuthentication) {
            this.isAuthentication = isAuthentication;
        }

        public void setIsBeckoning(int isBeckoning) {
            this.isBeckoning = isBeckoning;
        }

        public void setIsRealPerson(boolean isRealPerson) {
            this.isRealPerson = isRealPerson;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setOccupationname(String occupationname) {
            this.occupationname = occupationname;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }
    }
}
