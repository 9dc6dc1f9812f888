// Stand-in for the log helper of the Huawei audio kit (not served here): writes to android.util.Log.
package com.huawei.multimedia.audiokit.utils;

import android.util.Log;

public class LogUtils {
    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }
}
