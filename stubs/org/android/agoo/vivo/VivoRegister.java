// Stand-in for the vivo vendor channel of the Umeng push SDK (not served here): no vendor service
// runs here, so registering only logs.
package org.android.agoo.vivo;

import android.content.Context;
import android.util.Log;

public class VivoRegister {
    public static void register(Context context) {
        Log.i("VivoRegister", "vivo channel not available for " + context.getPackageName());
    }
}
