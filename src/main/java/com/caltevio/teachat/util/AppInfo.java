/*
 * Gives callers the app's display name, read from the package manager's label for the installed
 * application.
 */
package com.caltevio.teachat.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Facts about the installed app.
 */
public class AppInfo {

    private AppInfo() {
    }

    /**
     * The app's name as the launcher shows it (the application label).
     */
    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        // toString turns a label that may be styled into plain text.
        return context.getPackageManager().getApplicationLabel(info).toString();
    }
}
