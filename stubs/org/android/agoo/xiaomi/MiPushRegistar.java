// Stand-in for the Xiaomi vendor channel of the Umeng push SDK (not served here): no vendor
// service runs here, so registering only logs.
package org.android.agoo.xiaomi;

import android.content.Context;
import android.util.Log;

public class MiPushRegistar {
    public static void register(Context context, String appId, String appKey, boolean international) {
        Log.i("MiPushRegistar", "Xiaomi channel not available; app id " + appId);
    }
}
