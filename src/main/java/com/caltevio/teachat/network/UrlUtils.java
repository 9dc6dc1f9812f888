package com.caltevio.teachat.network;

import android.text.TextUtils;

public class UrlUtils {
    private UrlUtils() {
    }

    private static ApiService instance;

    public static boolean isZmUrl(String url) {
        if (url.toLowerCase().startsWith("zm://")) {
            return true;
        }
        return false;
    }

    /**
     * The API base every request path is resolved against; the system property teachat.api.base
     * overrides the default.
     */
    public static String getApiBase() {
        return System.getProperty("teachat.api.base", "https://api.example/");
    }

    // Lazily created, double-checked singleton
    public static ApiService getInstance() {
        // The unlocked check skips synchronization once the instance exists; the second check
        // inside the lock stops two threads each creating one.
        if (instance == null) {
            synchronized (UrlUtils.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    public static boolean isHttpUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // The "https" test is covered by "http", and any string starting with "http" passes,
        // including "httpfoo".
        return url.startsWith("https") || url.startsWith("http");
    }

    // Relative paths are resolved against the media host (system property teachat.media.base)
    public static String toFullUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        if (url.startsWith("https") || url.startsWith("http")) {
            return url;
        } else {
            return System.getProperty("teachat.media.base", "https://media.example/") + url;
        }
    }
}
