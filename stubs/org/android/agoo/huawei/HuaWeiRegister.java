// Stand-in for the Huawei vendor channel of the Umeng push SDK (not served here): no vendor
// service runs here, so registering only logs.
package org.android.agoo.huawei;

import android.app.Application;
import android.util.Log;

public class HuaWeiRegister {
    public static void register(Application application) {
        Log.i("HuaWeiRegister", "Huawei channel not available for " + application.getPackageName());
    }
}
