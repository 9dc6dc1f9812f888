package com.caltevio.teachat.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UserBean implements Serializable {


    /**
     * A list of plain strings read from the capitalized key "AchievementList". A missing key
     * leaves this null rather than an empty list.
     */
    @SerializedName("AchievementList")
    private List<String> achievementList;
    @SerializedName("birthday")
    private String birthday;
    @SerializedName("sex")
    private String sex;
    /**
     * Has no annotation, so its key is "Distance". As a double it keeps fractional values. It
     * defaults to 0.0 when absent, which looks the same as a real zero distance.
     */
    private double                       Distance;
    @SerializedName("head_url")
    private String                       headUrl;
    /**
     * height and weight are Strings, while PhotoBean.height is an int. Gson's string adapter also
     * accepts a JSON number here and stores its text, so 170 becomes "170".
     */
    @SerializedName("height")
    private String                       height;
    @SerializedName("lovestatus")
    private String                       lovestatus;
    @SerializedName("user_name")
    private String                       userName;
    /**
     * A missing key means false. The getter name isIscanupdateusername comes from adding the bean
     * "is" prefix to the whole field name.
     */
    @SerializedName("iscanupdateusername")
    private boolean                      iscanupdateusername;
    /**
     * An unannotated int read from the key "GetPraises". Its getter is getGetPraises because the
     * field name already begins with Get.
     */
    private int                          GetPraises;
    private String                       VoicesignatureTask;
    @SerializedName("hometown")
    private String                       hometown;
    @SerializedName("UserDynamic")
    private List<String>                 userDynamic;
    @SerializedName("livingconditions")
    private String                       livingconditions;
    /**
     * Stored as an int rather than text, unlike several neighbouring profile fields. Nothing here
     * checks its range.
     */
    @SerializedName("annualncome")
    private int                          annualncome;
    /**
     * Has no annotation, so its key keeps the capital: "Introductionrefusal". Null when absent.
     */
    private String                       Introductionrefusal;
    @SerializedName("weight")
    private String                       weight;
    @SerializedName("purchaseornot")
    private int                          purchaseornot;
    @SerializedName("signature")
    private String                       signature;
    /**
     * This is an int, not a boolean, so a JSON true or false under this key fails to parse. Its
     * getter is getIsIntroduction rather than an "is" accessor.
     */
    private int                          IsIntroduction;
    @SerializedName("RankList")
    private RankListBean                 rankList;
    /**
     * IsBlack, IsAuthentication, IsTask and IsAttention have no annotation, so their JSON keys
     * keep the leading "Is". Their accessors drop it: isBlack and setBlack, and so on.
     */
    private boolean                      IsBlack;
    private String                       HeadPicurlTask;
    @SerializedName("introduction")
    private String                       introduction;
    @SerializedName("user_id")
    private int                          userId;
    /**
     * The element type comes from GiftBean. Whether a UserBean with gifts present survives Java
     * serialization depends on GiftBean.ResultBean also being Serializable.
     */
    @SerializedName("Gift")
    private List<GiftBean.ResultBean>    Gift;
    /**
     * Has no annotation, so its key is the camel-case "photosList", unlike most list keys here.
     * Each element is a PhotoBean with lowercase keys.
     */
    private List<PhotoBean>              photosList;
    @SerializedName("voicesignature")
    private VoicesignatureBean           voicesignature;
    @SerializedName("education")
    private int                          education;
    private boolean                      IsAuthentication;
    @SerializedName("address_id")
    private int                          addressId;
    /**
     * A single object, not a list. It is null when the key is absent.
     */
    @SerializedName("GuardUser")
    private GuardUserBean                GuardUser;
    private String                       IntroductionTask;
    private boolean                      IsTask;
    @SerializedName("UserInfo")
    private List<String>                 userInfo;
    /**
     * An unannotated int read from "UserBeckoningCount". It is 0 both when absent and when truly
     * zero.
     */
    private int                          UserBeckoningCount;
    private boolean                      IsAttention;
    /**
     * Read from the key "AuthenticationList" exactly as spelled. Each element reads the
     * capitalized keys "Picurl" and "Name".
     */
    private List<Authentication>         AuthenticationList;
    @SerializedName("whethertobuyacar")
    private int                          whethertobuyacar;
    /**
     * Kept as one String, not a list. This class does not split or parse the ids it holds.
     */
    @SerializedName("labelids")
    private String                       labelids;
    /**
     * This count arrives separately from userDynamic, and nothing here keeps the two in step. The
     * count can differ from that list's size, or be set while the list is null.
     */
    @SerializedName("UserDynamicCount")
    private int                          userDynamicCount;
    @SerializedName("occupationid")
    private int                          occupationid;
    @SerializedName("occupationname")
    private String                       occupationname;
    @SerializedName("school")
    private String                       school;
    @SerializedName("nickname")
    private String                       nickname;
    @SerializedName("real_name")
    private String                       realName;


    public List<String> getAchievementList() {
        return achievementList;
    }

    public int getAddressId() {
        return addressId;
    }

    public int getAnnualncome() {
        return annualncome;
    }

    public List<Authentication> getAuthenticationList() {
        return AuthenticationList;
    }

    public String getBirthday() {
        return birthday;
    }

    public double getDistance() {
        return Distance;
    }

    public int getEducation() {
        return education;
    }

    public int getGetPraises() {
        return GetPraises;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes entries changes this bean's
     * gifts.
     */
    public List<GiftBean.ResultBean> getGift() {
        return Gift;
    }

    public GuardUserBean getGuardUser() {
        return GuardUser;
    }

    public String getHeadPicurlTask() {
        return HeadPicurlTask;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getHeight() {
        return height;
    }

    public String getHometown() {
        return hometown;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getIntroductionTask() {
        return IntroductionTask;
    }

    public String getIntroductionrefusal() {
        return Introductionrefusal;
    }

    public int getIsIntroduction() {
        return IsIntroduction;
    }

    public String getLabelids() {
        return labelids;
    }

    public String getLivingconditions() {
        return livingconditions;
    }

    public String getLovestatus() {
        return lovestatus;
    }

    public String getNickname() {
        return nickname;
    }

    public int getOccupationid() {
        return occupationid;
    }

    public String getOccupationname() {
        return occupationname;
    }

    public List<PhotoBean> getPhotosList() {
        return photosList;
    }

    public int getPurchaseornot() {
        return purchaseornot;
    }

    public RankListBean getRankList() {
        return rankList;
    }

    public String getRealName() {
        return realName;
    }

    public String getSchool() {
        return school;
    }

    public String getSex() {
        return sex;
    }

    public String getSignature() {
        return signature;
    }

    public int getUserBeckoningCount() {
        return UserBeckoningCount;
    }

    public List<String> getUserDynamic() {
        return userDynamic;
    }

    public int getUserDynamicCount() {
        return userDynamicCount;
    }

    public int getUserId() {
        return userId;
    }

    public List<String> getUserInfo() {
        return userInfo;
    }

    public String getUserName() {
        return userName;
    }

    public VoicesignatureBean getVoicesignature() {
        return voicesignature;
    }

    public String getVoicesignatureTask() {
        return VoicesignatureTask;
    }

    public String getWeight() {
        return weight;
    }

    public int getWhethertobuyacar() {
        return whethertobuyacar;
    }

    public boolean isAttention() {
        return IsAttention;
    }

    public boolean isAuthentication() {
        return IsAuthentication;
    }

    public boolean isBlack() {
        return IsBlack;
    }

    /**
     * Accessor for iscanupdateusername. Its setter at setIscanupdateusername keeps the same
     * doubled prefix.
     */
    public boolean isIscanupdateusername() {
        return iscanupdateusername;
    }

    public boolean isTask() {
        return IsTask;
    }

    public void setAchievementList(List<String> achievementList) {
        this.achievementList = achievementList;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public void setAnnualncome(int annualncome) {
        this.annualncome = annualncome;
    }

    public void setAttention(boolean attention) {
        IsAttention = attention;
    }

    public void setAuthentication(boolean authentication) {
        IsAuthentication = authentication;
    }

    public void setAuthenticationList(List<Authentication> authenticationList) {
        AuthenticationList = authenticationList;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setBlack(boolean black) {
        IsBlack = black;
    }

    public void setDistance(double distance) {
        Distance = distance;
    }

    public void setEducation(int education) {
        this.education = education;
    }

    public void setGetPraises(int getPraises) {
        GetPraises = getPraises;
    }

    public void setGift(List<GiftBean.ResultBean> gift) {
        Gift = gift;
    }

    public void setGuardUser(GuardUserBean guardUser) {
        GuardUser = guardUser;
    }

    public void setHeadPicurlTask(String headPicurlTask) {
        HeadPicurlTask = headPicurlTask;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setHometown(String hometown) {
        this.hometown = hometown;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setIntroductionTask(String introductionTask) {
        IntroductionTask = introductionTask;
    }

    public void setIntroductionrefusal(String introductionrefusal) {
        Introductionrefusal = introductionrefusal;
    }

    public void setIsIntroduction(int isIntroduction) {
        IsIntroduction = isIntroduction;
    }

    public void setIscanupdateusername(boolean iscanupdateusername) {
        this.iscanupdateusername = iscanupdateusername;
    }

    public void setLabelids(String labelids) {
        this.labelids = labelids;
    }

    public void setLivingconditions(String livingconditions) {
        this.livingconditions = livingconditions;
    }

    public void setLovestatus(String lovestatus) {
        this.lovestatus = lovestatus;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOccupationid(int occupationid) {
        this.occupationid = occupationid;
    }

    public void setOccupationname(String occupationname) {
        this.occupationname = occupationname;
    }

    /**
     * Stores the caller's list as is, so later changes the caller makes show through
     * getPhotosList.
     */
    public void setPhotosList(List<PhotoBean> photosList) {
        this.photosList = photosList;
    }

    public void setPurchaseornot(int purchaseornot) {
        this.purchaseornot = purchaseornot;
    }

    public void setRankList(RankListBean rankList) {
        this.rankList = rankList;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setTask(boolean task) {
        IsTask = task;
    }

    public void setUserBeckoningCount(int userBeckoningCount) {
        UserBeckoningCount = userBeckoningCount;
    }

    public void setUserDynamic(List<String> userDynamic) {
        this.userDynamic = userDynamic;
    }

    public void setUserDynamicCount(int userDynamicCount) {
        this.userDynamicCount = userDynamicCount;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserInfo(List<String> userInfo) {
        this.userInfo = userInfo;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVoicesignature(VoicesignatureBean voicesignature) {
        this.voicesignature = voicesignature;
    }

    public void setVoicesignatureTask(String voicesignatureTask) {
        VoicesignatureTask = voicesignatureTask;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setWhethertobuyacar(int whethertobuyacar) {
        this.whethertobuyacar = whethertobuyacar;
    }


    /**
     * A rank entry read from the capitalized keys "Picurl", "Position" and "Title". position is an
     * int and is 0 when absent.
     */
    public static class RankListBean implements Serializable {
        @SerializedName("Picurl")
        private String picurl;
        @SerializedName("Position")
        private int position;
        @SerializedName("Title")
        private String title;

        public String getPicurl() {
            return picurl;
        }

        public int getPosition() {
            return position;
        }

        public String getTitle() {
            return title;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Reads the capitalized keys "HeadPicurl" and "GuardRemark". Either one is null when missing.
     */
    public static class GuardUserBean implements Serializable {
        @SerializedName("HeadPicurl")
        private String headPicurl;
        @SerializedName("GuardRemark")
        private String guardRemark;

        public String getGuardRemark() {
            return guardRemark;
        }

        public String getHeadPicurl() {
            return headPicurl;
        }

        public void setGuardRemark(String guardRemark) {
            this.guardRemark = guardRemark;
        }

        public void setHeadPicurl(String headPicurl) {
            this.headPicurl = headPicurl;
        }
    }

    /**
     * The fields have no annotations, so the keys are lowercase "height", "picurl" and "width".
     * Missing sizes read as 0, so an int ratio such as width / height throws ArithmeticException
     * when height is absent.
     */
    public static class PhotoBean implements Serializable {

        private int    height;
        private String picurl;
        private int    width;

        public int getHeight() {
            return height;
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

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }

    /**
     * Reads the keys "Picurl" and "Name". Both stay null when missing.
     */
    public static class Authentication implements Serializable {
        @SerializedName("Picurl")
        private String picurl;
        @SerializedName("Name")
        private String name;

        public String getName() {
            return name;
        }

        public String getPicurl() {
            return picurl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }
    }

    /**
     * Url has no annotation, so its key is "Url" with a capital U. The other three fields bind
     * capitalized keys through annotations. duration and likes default to 0 and isLikes to false.
     */
    public static class VoicesignatureBean implements Serializable {

        private String Url;
        @SerializedName("Duration")
        private int    duration;
        @SerializedName("Likes")
        private int    likes;
        @SerializedName("IsLikes")
        private boolean isLikes;

        public int getDuration() {
            return duration;
        }

        public int getLikes() {
            return likes;
        }

        public String getUrl() {
            return Url;
        }

        /**
         * The name isIsLikes comes from adding the bean "is" prefix to the field isLikes, whose
         * JSON key is "IsLikes".
         */
        public boolean isIsLikes() {
            return isLikes;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setIsLikes(boolean isLikes) {
            this.isLikes = isLikes;
        }

        public void setLikes(int likes) {
            this.likes = likes;
        }

        /**
         * Writes the capitalized field Url, which is also the JSON key Gson uses when it turns
         * this object back into JSON.
         */
        public void setUrl(String url) {
            Url = url;
        }
    }
}
