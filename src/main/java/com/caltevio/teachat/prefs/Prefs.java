/*
 * Static wrapper over one SharedPreferences file. init stores the application context and file
 * name, and every get or put first checks that both are set. The runtime type of the default or
 * the value chooses which typed SharedPreferences method is called. Only Boolean, String, Integer,
 * Float and Long are handled; any other type throws UnsupportedOperationException.
 */
package com.caltevio.teachat.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

/**
 * SharedPreferences封装类
 */
class Prefs {
    private static String prefsName;
    private static Context appContext;

    private static void checkInitialized() {
        // Fires when init was never called or was given an empty name.
        if (appContext == null || TextUtils.isEmpty(prefsName))
            throw new IllegalStateException("The Prefs class is not initialized correctly.");
    }

    @SuppressWarnings("UnusedAssignment")
    public static <T> T get(@NonNull String key, T defaultValue) throws UnsupportedOperationException {
        SharedPreferences prefs = getPreferences();
        Object value = null;

        // get("userid", 0) has an Integer default, so it reads with getInt; reading a key stored
        // under a different type makes SharedPreferences throw ClassCastException.
        if (defaultValue instanceof Boolean) {
            value = prefs.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof String) {
            value = prefs.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            value = prefs.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Float) {
            value = prefs.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            value = prefs.getLong(key, (Long) defaultValue);
        } else {
            // A null default also lands here, and getClass() then throws NullPointerException.
            throw new UnsupportedOperationException("Type not supported: " + defaultValue.getClass().getSimpleName());
        }
        // T is inferred from defaultValue, and the branch above returns that same type, so the
        // unchecked cast holds.
        return (T) value;
    }

    public static boolean getBoolean(@NonNull String key) {
        return get(key, false);
    }

    private static SharedPreferences getPreferences() {
        checkInitialized();
        // MODE_PRIVATE keeps the file readable only by this app.
        return appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    @SuppressWarnings("UnusedAssignment")
    public static <T> void put(@NonNull String key, @NonNull T value) {
        SharedPreferences.Editor editBuilder = getPreferences().edit();

        if (value instanceof Boolean) {
            editBuilder.putBoolean(key, (Boolean) value);
        } else if (value instanceof String) {
            editBuilder.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editBuilder.putInt(key, (Integer) value);
        } else if (value instanceof Float) {
            editBuilder.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editBuilder.putLong(key, (Long) value);
        } else {
            throw new UnsupportedOperationException("Type not supported: " + value.getClass().getSimpleName());
        }
        // apply updates memory at once and writes to disk in the background without reporting
        // failure.
        editBuilder.apply();
    }

    public static void init(@NonNull Context context, @NonNull String prefsName) {
        // Only the application context is kept, so an Activity passed in is not held statically.
        Prefs.appContext = context.getApplicationContext();
        Prefs.prefsName = prefsName;
    }

}
