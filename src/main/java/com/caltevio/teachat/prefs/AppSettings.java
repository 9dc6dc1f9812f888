/*
 * Typed accessors for app settings, each bound to a fixed key in the "teachat" preferences file
 * through Prefs. init must run before any getter or setter, or Prefs throws. The beauty option is
 * stored as JSON text and rebuilt on read.
 */
package com.caltevio.teachat.prefs;

import android.content.Context;
import android.text.TextUtils;

import com.caltevio.teachat.util.JsonUtils;
import com.caltevio.teachat.bean.BeautyBean;
import com.google.gson.Gson;

public class AppSettings {

    /**
     * Clears the profile and search fields; device token, foreground flag, protocol consent and
     * beauty option are left as they are.
     */
    public static void resetDefaults() {
        setUserId(0);
        setHeadUrl("");
        setNickname("");
        setSex("");
        setPhone("");
        setCoins("0");
        setSearchData("");
    }

    public static String getSearchData() {
             return Prefs.get("searchdata", "");
         }

    public static BeautyBean getBeautyOption() {
        // The key must match the one written by setBeautyOption.
        String value = Prefs.get("beaty_option", "");
        // Returns null when nothing has been saved, so callers must handle null.
        return TextUtils.isEmpty(value) ? null : JsonUtils.fromJson(value, BeautyBean.class);
    }

    public static String getDeviceToken(){
        return Prefs.get("deviceToken", "");
    }


    public static String getHeadUrl() {
        return Prefs.get("head_url", "");
    }

    public static boolean isRunInForeground() {
        return Prefs.getBoolean("isRunInForeground");
    }

    public static boolean isAgreeProtocol() {
        // The Boolean default makes Prefs read with getBoolean; an absent key returns false.
        return Prefs.get("isAgreeProtocol", false);
    }

    public static String getNickname() {
        return Prefs.get("nickname", "");
    }

    public static String getPhone() {
        return Prefs.get("phone", "");
    }
    public static String getSex() {
        return Prefs.get("sex", "");
    }

    public static int getUserId() {
        // The Integer default selects getInt; 0 is returned when no user is stored.
        return Prefs.get("userid", 0);
    }

    public static void init(Context context) {
        Prefs.init(context.getApplicationContext(), "teachat");
    }


    /**
     * Coins are stored as a String, so they must be read with a String default, because Prefs
     * picks the getter from the default's type.
     */
    public static void setCoins(String value) {
          Prefs.put("coins", value);
      }

    public static void setBeautyOption(BeautyBean option) {
        String beautyString=new Gson().toJson(option);
        Prefs.put("beaty_option", beautyString);
    }

    public static void setDeviceToken(String deviceToken) {
        Prefs.put("deviceToken", deviceToken);
    }

    public static void setHeadUrl(String value) {
        Prefs.put("head_url", value);
    }
    public static void setRunInForeground(boolean value) {
        Prefs.put("isRunInForeground", value);
    }

    public static void setAgreeProtocol(boolean isAgreeProtocol) {
        Prefs.put("isAgreeProtocol", isAgreeProtocol);
    }

    public static void setNickname(String value) {
        Prefs.put("nickname", value);
    }


    public static void setSearchData(String value) {
        Prefs.put("searchdata", value);
    }
    public static void setPhone(String value) {
        Prefs.put("phone", value);
    }
    public static void setSex(String value) {
        // null becomes "" because Prefs.put matches no type for null and fails on
        // value.getClass().
        Prefs.put("sex", value == null ? "" : value);
    }

    public static void setUserId(int value) {
        Prefs.put("userid", value);
    }

}
