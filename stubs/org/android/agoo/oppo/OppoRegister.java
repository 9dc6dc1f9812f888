// Stand-in for the OPPO vendor channel of the Umeng push SDK (not served here): no vendor service
// runs here, so registering only logs.
package org.android.agoo.oppo;

import android.content.Context;
import android.util.Log;

public class OppoRegister {
    public static void register(Context context, String appKey, String appSecret) {
        Log.i("OppoRegister", "OPPO channel not available; app key " + appKey);
    }
}
