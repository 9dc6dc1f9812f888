/*
 * Holds a JSON payload shaped for Gson: a top-level record with a nested user object, an integer
 * type code, a boolean flag and a token string. Each field is tied to its JSON key by
 * @SerializedName. That lets Java names differ from the keys: renaming a field leaves parsing
 * intact, but editing an annotation string breaks the match. The static nested UserBean carries
 * the account's profile, balance, points, contact and device fields. Every member on both classes
 * is a plain getter or setter, with no validation, copying or shared state, so whatever the parser
 * or a setter puts in is what callers read back.
 */
package com.caltevio.teachat.bean;

import com.google.gson.annotations.SerializedName;

public class UserInfoBean {

  /**
   * Nested object read from the "user" key. It stays null when that key is absent or null in the
   * payload, so code that reads through getUser() has to handle a null result.
   */
  @SerializedName("user")
  private UserBean user;
  /**
   * Integer code from "usertype". As a primitive it reads as 0 when the key is missing, so an
   * explicit 0 cannot be told apart from an absent value.
   */
  @SerializedName("usertype")
  private int usertype;
  /**
   * Flag from "isservice". A missing key leaves it false, the same as an explicit false in the
   * JSON.
   */
  @SerializedName("isservice")
  private boolean isservice;
  /**
   * String from "token". It is null unless the payload carries that key or setToken is called
   * afterwards.
   */
  @SerializedName("token")
  private String token;


  public String getToken() {
    return token;
  }

  public void setToken(String token) {
    this.token = token;
  }

  public UserBean getUser() {
    return user;
  }

  public void setUser(UserBean user) {
    this.user = user;
  }

  public int getUsertype() {
    return usertype;
  }

  public void setUsertype(int usertype) {
    this.usertype = usertype;
  }


  /**
   * The doubled "is" prefix comes from the field name already starting with "is". Bean
   * introspection therefore sees the property as "isservice", not "service".
   */
  public boolean isIsservice() {
    return isservice;
  }

  public void setIsservice(boolean isservice) {
    this.isservice = isservice;
  }

  /**
   * Static, so Gson can create it on its own without an enclosing UserInfoBean instance. Its
   * fields map one-to-one onto the keys of the "user" object.
   */
  public static class UserBean {
    @SerializedName("nickname")
    private String nickname;
    /**
     * Numeric id from "user_id". A JSON value with a fractional part or beyond int range makes
     * Gson fail the whole parse rather than round or truncate it.
     */
    @SerializedName("user_id")
    private int userId;
    @SerializedName("guid")
    private String guid;
    /**
     * Typed as Object, so Gson stores whatever JSON type arrives: null stays null, a string
     * becomes a String, a number a Double and a nested object a map. Callers must check the
     * runtime type before casting. The other Object fields below behave the same way.
     */
    @SerializedName("email")
    private Object email;
    @SerializedName("user_name")
    private String userName;
    /**
     * Plain string taken straight from the "password" key; nothing in this class transforms it.
     */
    @SerializedName("password")
    private String password;
    @SerializedName("question")
    private String question;
    @SerializedName("answer")
    private String answer;
    @SerializedName("sex")
    private String sex;
    @SerializedName("birthday")
    private String birthday;
    /**
     * Amounts such as this one are kept as double, so a value like 0.1 is held only approximately.
     * Sums of several amounts can drift in the last digits, so round them when formatting.
     */
    @SerializedName("user_money")
    private double userMoney;
    @SerializedName("frozen_money")
    private double frozenMoney;
    @SerializedName("pay_points")
    private int payPoints;
    @SerializedName("rank_points")
    private int rankPoints;
    @SerializedName("address_id")
    private int addressId;
    /**
     * Kept as the raw string from the payload, with no date parsing here. Any conversion to a date
     * or time type is left to the code that reads it.
     */
    @SerializedName("reg_time")
    private String regTime;
    @SerializedName("reg_ip")
    private String regIp;
    @SerializedName("logincount")
    private int logincount;
    /**
     * Despite the "is" prefix, this is a String, not a boolean, holding whatever text the
     * "is_validated" key carries.
     */
    @SerializedName("is_validated")
    private String isValidated;
    @SerializedName("mobile_phone")
    private String mobilePhone;
    @SerializedName("user_rank")
    private int userRank;
    @SerializedName("parentid")
    private int parentid;
    @SerializedName("validatetime")
    private String validatetime;
    @SerializedName("head_url")
    private String headUrl;
    @SerializedName("last_ip")
    private String lastIp;
    @SerializedName("real_name")
    private Object realName;
    @SerializedName("userlevel")
    private int userlevel;
    @SerializedName("android_token")
    private Object androidToken;
    @SerializedName("ios_token")
    private Object iosToken;
    @SerializedName("home_phone")
    private String homePhone;
    @SerializedName("idcardno")
    private Object idcardno;
    @SerializedName("last_time")
    private String lastTime;
    @SerializedName("idcardPic1")
    private Object idcardPic1;
    @SerializedName("idcardPic2")
    private Object idcardPic2;
    @SerializedName("hb_money")
    private double hbMoney;
    @SerializedName("qq")
    private String qq;
    /**
     * Keys in this block keep the exact casing of the payload, such as "All_Commission", "ClerkId"
     * and "frozen_Commission". Gson matches names case-sensitively, so the annotation text must
     * keep that casing.
     */
    @SerializedName("All_Commission")
    private double allCommission;
    @SerializedName("ClerkId")
    private int clerkId;
    @SerializedName("office_phone")
    private String officePhone;
    @SerializedName("coltype")
    private Object coltype;
    @SerializedName("deviceToken")
    private Object deviceToken;
    @SerializedName("Commission")
    private double commission;
    @SerializedName("paymentpwd")
    private String paymentpwd;
    @SerializedName("flag")
    private String flag;
    @SerializedName("msn")
    private String msn;
    @SerializedName("wechat")
    private Object wechat;
    @SerializedName("qiandao_days")
    private int qiandaoDays;
    /**
     * The boolean keys from here on take JSON true or false, and each one is left false when its
     * key is missing.
     */
    @SerializedName("isshop")
    private boolean isshop;
    @SerializedName("iscanupdateusername")
    private boolean iscanupdateusername;
    @SerializedName("isgetnewusercoupon")
    private boolean isgetnewusercoupon;
    @SerializedName("frozen_Commission")
    private double frozenCommission;
    @SerializedName("frozen_points")
    private int frozenPoints;
    /**
     * The accessors below only read or write their own field. The Object-typed getters hand back
     * whatever Gson stored, and the setters accept any value, including null.
     */
    public String getNickname() {
      return nickname;
    }

    public void setNickname(String nickname) {
      this.nickname = nickname;
    }

    public int getUserId() {
      return userId;
    }

    public void setUserId(int userId) {
      this.userId = userId;
    }

    public String getGuid() {
      return guid;
    }

    public void setGuid(String guid) {
      this.guid = guid;
    }

    public Object getEmail() {
      return email;
    }

    public void setEmail(Object email) {
      this.email = email;
    }

    public String getUserName() {
      return userName;
    }

    public void setUserName(String userName) {
      this.userName = userName;
    }

    public String getPassword() {
      return password;
    }

    public void setPassword(String password) {
      this.password = password;
    }

    public String getQuestion() {
      return question;
    }

    public void setQuestion(String question) {
      this.question = question;
    }

    public String getAnswer() {
      return answer;
    }

    public void setAnswer(String answer) {
      this.answer = answer;
    }

    public String getSex() {
      return sex;
    }

    public void setSex(String sex) {
      this.sex = sex;
    }

    public String getBirthday() {
      return birthday;
    }

    public void setBirthday(String birthday) {
      this.birthday = birthday;
    }

    public double getUserMoney() {
      return userMoney;
    }

    public void setUserMoney(double userMoney) {
      this.userMoney = userMoney;
    }

    public double getFrozenMoney() {
      return frozenMoney;
    }

    public void setFrozenMoney(double frozenMoney) {
      this.frozenMoney = frozenMoney;
    }

    public int getPayPoints() {
      return payPoints;
    }

    public void setPayPoints(int payPoints) {
      this.payPoints = payPoints;
    }

    public int getRankPoints() {
      return rankPoints;
    }

    public void setRankPoints(int rankPoints) {
      this.rankPoints = rankPoints;
    }

    public int getAddressId() {
      return addressId;
    }

    public void setAddressId(int addressId) {
      this.addressId = addressId;
    }

    public String getRegTime() {
      return regTime;
    }

    public void setRegTime(String regTime) {
      this.regTime = regTime;
    }

    public String getRegIp() {
      return regIp;
    }

    public void setRegIp(String regIp) {
      this.regIp = regIp;
    }


    public int getLogincount() {
      return logincount;
    }

    public void setLogincount(int logincount) {
      this.logincount = logincount;
    }

    public String getIsValidated() {
      return isValidated;
    }

    public void setIsValidated(String isValidated) {
      this.isValidated = isValidated;
    }

    public String getMobilePhone() {
      return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
      this.mobilePhone = mobilePhone;
    }

    public int getUserRank() {
      return userRank;
    }

    public void setUserRank(int userRank) {
      this.userRank = userRank;
    }

    public int getParentid() {
      return parentid;
    }

    public void setParentid(int parentid) {
      this.parentid = parentid;
    }

    public String getValidatetime() {
      return validatetime;
    }

    public void setValidatetime(String validatetime) {
      this.validatetime = validatetime;
    }

    public String getHeadUrl() {
      return headUrl;
    }

    public void setHeadUrl(String headUrl) {
      this.headUrl = headUrl;
    }

    public String getLastIp() {
      return lastIp;
    }

    public void setLastIp(String lastIp) {
      this.lastIp = lastIp;
    }

    public Object getRealName() {
      return realName;
    }

    public void setRealName(Object realName) {
      this.realName = realName;
    }

    public int getUserlevel() {
      return userlevel;
    }

    public void setUserlevel(int userlevel) {
      this.userlevel = userlevel;
    }

    public Object getAndroidToken() {
      return androidToken;
    }

    public void setAndroidToken(Object androidToken) {
      this.androidToken = androidToken;
    }

    public Object getIosToken() {
      return iosToken;
    }

    public void setIosToken(Object iosToken) {
      this.iosToken = iosToken;
    }

    public String getHomePhone() {
      return homePhone;
    }

    public void setHomePhone(String homePhone) {
      this.homePhone = homePhone;
    }

    public Object getIdcardno() {
      return idcardno;
    }

    public void setIdcardno(Object idcardno) {
      this.idcardno = idcardno;
    }

    public String getLastTime() {
      return lastTime;
    }

    public void setLastTime(String lastTime) {
      this.lastTime = lastTime;
    }

    public Object getIdcardPic1() {
      return idcardPic1;
    }

    public void setIdcardPic1(Object idcardPic1) {
      this.idcardPic1 = idcardPic1;
    }

    public Object getIdcardPic2() {
      return idcardPic2;
    }

    public void setIdcardPic2(Object idcardPic2) {
      this.idcardPic2 = idcardPic2;
    }

    public double getHbMoney() {
      return hbMoney;
    }

    public void setHbMoney(double hbMoney) {
      this.hbMoney = hbMoney;
    }

    public String getQq() {
      return qq;
    }

    public void setQq(String qq) {
      this.qq = qq;
    }

    public double getAllCommission() {
      return allCommission;
    }

    public void setAllCommission(double allCommission) {
      this.allCommission = allCommission;
    }

    public int getClerkId() {
      return clerkId;
    }

    public void setClerkId(int clerkId) {
      this.clerkId = clerkId;
    }

    public String getOfficePhone() {
      return officePhone;
    }

    public void setOfficePhone(String officePhone) {
      this.officePhone = officePhone;
    }

    public Object getColtype() {
      return coltype;
    }

    public void setColtype(Object coltype) {
      this.coltype = coltype;
    }

    public Object getDeviceToken() {
      return deviceToken;
    }

    public void setDeviceToken(Object deviceToken) {
      this.deviceToken = deviceToken;
    }

    public double getCommission() {
      return commission;
    }

    public void setCommission(double commission) {
      this.commission = commission;
    }

    public String getPaymentpwd() {
      return paymentpwd;
    }

    public void setPaymentpwd(String paymentpwd) {
      this.paymentpwd = paymentpwd;
    }

    public String getFlag() {
      return flag;
    }

    public void setFlag(String flag) {
      this.flag = flag;
    }

    public String getMsn() {
      return msn;
    }

    public void setMsn(String msn) {
      this.msn = msn;
    }

    public Object getWechat() {
      return wechat;
    }

    public void setWechat(Object wechat) {
      this.wechat = wechat;
    }

    public int getQiandaoDays() {
      return qiandaoDays;
    }

    public void setQiandaoDays(int qiandaoDays) {
      this.qiandaoDays = qiandaoDays;
    }

    /**
     * Same doubled-prefix naming as isIsservice, because the field itself starts with "is".
     */
    public boolean isIsshop() {
      return isshop;
    }

    public void setIsshop(boolean isshop) {
      this.isshop = isshop;
    }

    public boolean isIscanupdateusername() {
      return iscanupdateusername;
    }

    public void setIscanupdateusername(boolean iscanupdateusername) {
      this.iscanupdateusername = iscanupdateusername;
    }

    public boolean isIsgetnewusercoupon() {
      return isgetnewusercoupon;
    }

    public void setIsgetnewusercoupon(boolean isgetnewusercoupon) {
      this.isgetnewusercoupon = isgetnewusercoupon;
    }

    public double getFrozenCommission() {
      return frozenCommission;
    }

    public void setFrozenCommission(double frozenCommission) {
      this.frozenCommission = frozenCommission;
    }

    public int getFrozenPoints() {
      return frozenPoints;
    }

    public void setFrozenPoints(int frozenPoints) {
      this.frozenPoints = frozenPoints;
    }
  }
}
