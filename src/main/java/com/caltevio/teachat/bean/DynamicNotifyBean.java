/*
 * Holds one notification about a post: a type number, text, a user's avatar, nickname and time, a
 * parent user id and nickname, a picture URL, and the full post as a nested DynamicBean. Gson
 * builds userDynamic through DynamicBean's own annotations and leaves it null when the key is
 * absent.
 */
package com.caltevio.teachat.bean;

import com.google.gson.annotations.SerializedName;

public class DynamicNotifyBean {

    @SerializedName(value = "Type")
    private int type;
    @SerializedName(value = "Content")
    private String content;
    @SerializedName(value = "ParentUsrId")
    private int parentUsrId;
    @SerializedName(value = "HeadPicurl")
    private String headPicurl;
    /**
     * Key and field are spelled NickaName, so the accessors are getNickaName and setNickaName.
     */
    @SerializedName(value = "NickaName")
    private String nickaName;
    @SerializedName(value = "Addtime")
    private String addtime;
    @SerializedName(value = "UserDynamic")
    private DynamicBean userDynamic;
    /**
     * Typed Object, so Gson keeps whatever JSON shape arrives: a string stays a String, a number
     * becomes a Double, an object becomes a map, and null stays null. Callers must check the type
     * before casting.
     */
    @SerializedName(value = "ParentNickName")
    private Object parentNickName;
    @SerializedName(value = "DynamicPicurl")
    private String dynamicPicurl;

    public String getAddtime() {
        return addtime;
    }

    public String getContent() {
        return content;
    }

    public String getDynamicPicurl() {
        return dynamicPicurl;
    }

    public String getHeadPicurl() {
        return headPicurl;
    }

    public String getNickaName() {
        return nickaName;
    }

    public Object getParentNickName() {
        return parentNickName;
    }

    public int getParentUsrId() {
        return parentUsrId;
    }

    public int getType() {
        return type;
    }

    public DynamicBean getUserDynamic() {
        return userDynamic;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDynamicPicurl(String dynamicPicurl) {
        this.dynamicPicurl = dynamicPicurl;
    }

    public void setHeadPicurl(String headPicurl) {
        this.headPicurl = headPicurl;
    }

    public void setNickaName(String nickaName) {
        this.nickaName = nickaName;
    }

    public void setParentNickName(Object parentNickName) {
        this.parentNickName = parentNickName;
    }

    public void setParentUsrId(int parentUsrId) {
        this.parentUsrId = parentUsrId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserDynamic(DynamicBean userDynamic) {
        this.userDynamic = userDynamic;
    }
}
