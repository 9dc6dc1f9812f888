/*
 * Builds the JSON text for the "sys" header from three sources: stored session values in
 * AppSettings, the package's own version info, and fixed Build and Settings facts. It is rebuilt
 * on every call, so login state or a new push token shows up in the next request without any
 * caching.
 */
package com.caltevio.teachat.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.caltevio.teachat.prefs.AppSettings;
import com.google.gson.JsonObject;

import java.util.Locale;

/**
 * The device facts each API request carries in its "sys" header.
 */
public class DeviceInfo {

    private DeviceInfo() {
    }

    /**
     * One JSON object: the signed-in user id (0 when none), the push device token, the app's
     * package, version name and code, the platform, system version and API level, the maker and
     * model, the Android id and the language.
     */
    public static String buildRequestJson(Context context) {
        JsonObject json = new JsonObject();
        // AppSettings is read on each call, so signing in or out changes the next header.
        json.addProperty("userid", AppSettings.getUserId());
        json.addProperty("devicetoken", AppSettings.getDeviceToken());
        json.addProperty("package", context.getPackageName());
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            json.addProperty("version", info.versionName);
            // versionCode is the int field; on API 28 and later it holds the low 32 bits of the
            // long version code.
            json.addProperty("versioncode", info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package cannot be found, both keys are still sent, with an empty name and
            // code 0, so the server always sees the same fields.
            json.addProperty("version", "");
            json.addProperty("versioncode", 0);
        }
        json.addProperty("platform", "android");
        json.addProperty("os", Build.VERSION.RELEASE);
        json.addProperty("sdk", Build.VERSION.SDK_INT);
        json.addProperty("brand", Build.BRAND);
        json.addProperty("model", Build.MODEL);
        // On Android 8 and later ANDROID_ID differs for each app signing key and user, and a
        // factory reset changes it.
        json.addProperty("deviceid", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        // toLanguageTag gives BCP 47 form, such as "zh-CN".
        json.addProperty("lang", Locale.getDefault().toLanguageTag());
        return json.toString();
    }
}
