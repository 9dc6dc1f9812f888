/*
 * Holds one comment: the author's id, nickname and avatar, the time, the text, the parent user it
 * replies to, a label and a comment id. The server keys are capitalised, so every bound field
 * carries an annotation except IsOne and CommentId, whose field names already match their keys.
 */
package com.caltevio.teachat.bean;

import com.google.gson.annotations.SerializedName;

public class CommentListBean {

    @SerializedName(value = "UserId")
    private int userId;
    @SerializedName(value = "NickName")
    private String nickName;
    @SerializedName(value = "HeadPicurl")
    private String headPicurl;
    @SerializedName(value = "AddTime")
    private String addTime;
    @SerializedName(value = "Content")
    private String content;
    /**
     * Reply target: nickname and id of the parent user; absent keys leave null and 0.
     */
    @SerializedName(value = "ParentNickName")
    private String parentNickName;
    @SerializedName(value = "ParentUserId")
    private int parentUserId;
    /**
     * Capitalised so it matches its key without an annotation. Its accessors are isOne and setOne,
     * so renaming the field would change the key Gson reads.
     */
    private boolean IsOne;
    private int CommentId;
    /**
     * Key and field are both spelled Lable, which is why the accessors are getLable and setLable.
     */
    @SerializedName(value = "Lable")
    private String lable;

    public String getAddTime() {
        return addTime;
    }

    public int getCommentId() {
        return CommentId;
    }

    public String getContent() {
        return content;
    }

    public String getHeadPicurl() {
        return headPicurl;
    }

    public String getLable() {
        return lable;
    }

    public String getNickName() {
        return nickName;
    }

    public String getParentNickName() {
        return parentNickName;
    }

    public int getParentUserId() {
        return parentUserId;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isOne() {
        return IsOne;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setCommentId(int commentId) {
        CommentId = commentId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHeadPicurl(String headPicurl) {
        this.headPicurl = headPicurl;
    }

    public void setLable(String lable) {
        this.lable = lable;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOne(boolean one) {
        IsOne = one;
    }

    public void setParentNickName(String parentNickName) {
        this.parentNickName = parentNickName;
    }

    public void setParentUserId(int parentUserId) {
        this.parentUserId = parentUserId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
