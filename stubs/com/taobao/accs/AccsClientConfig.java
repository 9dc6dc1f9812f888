// Stand-in for the Alibaba ACCS channel under the Umeng push SDK (not served here): it keeps the
// application context the push agent was started with.
package com.taobao.accs;

import android.content.Context;

public class AccsClientConfig {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        AccsClientConfig.context = context;
    }
}
