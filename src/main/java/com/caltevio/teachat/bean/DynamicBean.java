/*
 * Represents one post with its author. The fields cover avatar, nickname, sex and age,
 * verification flags, address and time, text, an optional voice clip and duration, counters for
 * likes, forwards, comments and views, and a picture list. It is Serializable together with its
 * nested picture type, so a whole post can go through Java serialization. Most keys are
 * capitalised and annotated. UserId, Voice, Duration, IsLikes and IsAttention bind under their
 * exact field names, which is why those fields keep capital letters.
 */
package com.caltevio.teachat.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DynamicBean implements Serializable {

    @SerializedName(value = "HeadPicurl")
    private String headPicurl;
    @SerializedName(value = "Address")
    private String address;
    @SerializedName(value = "Addtime")
    private String addtime;
    @SerializedName(value = "Id")
    private int id;
    @SerializedName(value = "Content")
    private String content;
    @SerializedName(value = "Sex")
    private String sex;
    /**
     * Binds as an int; a missing key gives 0.
     */
    @SerializedName(value = "Age")
    private int age;
    @SerializedName(value = "NickName")
    private String nickName;
    @SerializedName(value = "IsAuthentication")
    private boolean isAuthentication;
    /**
     * Counters (likes, forwards, comments, and ViewsNumber below) are plain ints and read 0 when
     * their key is absent.
     */
    @SerializedName(value = "Likes")
    private int likes;
    @SerializedName(value = "Forwards")
    private int forwards;
    @SerializedName(value = "Comments")
    private int comments;
    /**
     * Unannotated and capitalised so it binds to the key UserId; the accessors getUserId and
     * setUserId hide the capital.
     */
    private int UserId;
    @SerializedName(value = "IsRealPerson")
    private boolean isRealPerson;
    @SerializedName(value = "ViewsNumber")
    private int viewsNumber;
    /**
     * Null when the key is missing rather than an empty list, so iterate only after a null check.
     */
    @SerializedName(value = "PicurlList")
    private List<PicurlListBean> picurlList;
    /**
     * Voice and Duration are both strings; the duration is not parsed into a number here.
     */
    private String Voice;
    private String Duration;
    /**
     * Like state held as an int, unlike IsAttention just below, which is a boolean read through
     * isAttention.
     */
    private int IsLikes;
    private boolean IsAttention;
    /**
     * Another int flag, bound through its annotation to the key IsBeckoning.
     */
    @SerializedName(value = "IsBeckoning")
    private int isBeckoning;
    public String getAddress() {
        return address;
    }

    public String getAddtime() {
        return addtime;
    }

    public int getAge() {
        return age;
    }

    public int getComments() {
        return comments;
    }

    public String getContent() {
        return content;
    }

    public String getDuration() {
        return Duration;
    }

    public int getForwards() {
        return forwards;
    }

    public String getHeadPicurl() {
        return headPicurl;
    }

    public int getId() {
        return id;
    }

    public int getIsBeckoning() {
        return isBeckoning;
    }

    public int getIsLikes() {
        return IsLikes;
    }

    public int getLikes() {
        return likes;
    }

    public String getNickName() {
        return nickName;
    }

    public List<PicurlListBean> getPicurlList() {
        return picurlList;
    }

    public String getSex() {
        return sex;
    }

    public int getUserId() {
        return UserId;
    }

    public int getViewsNumber() {
        return viewsNumber;
    }

    public String getVoice() {
        return Voice;
    }

    public boolean isAttention() {
        return IsAttention;
    }

    public boolean isIsAuthentication() {
        return isAuthentication;
    }

    public boolean isIsRealPerson() {
        return isRealPerson;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAttention(boolean attention) {
        IsAttention = attention;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDuration(String duration) {
        Duration = duration;
    }

    public void setForwards(int forwards) {
        this.forwards = forwards;
    }

    public void setHeadPicurl(String headPicurl) {
        this.headPicurl = headPicurl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsAuthentication(boolean isAuthentication) {
        this.isAuthentication = isAuthentication;
    }

    public void setIsBeckoning(int isBeckoning) {
        this.isBeckoning = isBeckoning;
    }

    public void setIsLikes(int isLikes) {
        IsLikes = isLikes;
    }

    public void setIsRealPerson(boolean isRealPerson) {
        this.isRealPerson = isRealPerson;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPicurlList(List<PicurlListBean> picurlList) {
        this.picurlList = picurlList;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public void setViewsNumber(int viewsNumber) {
        this.viewsNumber = viewsNumber;
    }

    public void setVoice(String voice) {
        Voice = voice;
    }

    /**
     * One picture of the post, which also serves as a row type for a multi-type list; its sizes
     * are ints.
     */
    public static class PicurlListBean implements MultiItemEntity, Serializable {
        @SerializedName(value = "height")
        private int height;
        @SerializedName(value = "picurl")
        private String picurl;
        @SerializedName(value = "width")
        private int width;
        /**
         * Defaults to 0 and changes through setItemType. No annotation maps it, though a JSON key
         * named itemType would still bind by field name.
         */
        private int itemType = 0;

        public int getHeight() {
            return height;
        }

        /**
         * Returns the stored itemType, so every picture shares row type 0 until a caller changes
         * it.
         */
        @Override
        public int getItemType() {
            return itemType;
        }

        public String getPicurl() {
            return picurl;
        }

        public int getWidth() {
            return width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }
}
