// Stand-in for the Alibaba networking SDK (anetwork.channel.http): holds the application context the
// SDK works with.
package anetwork.channel.http;

import android.content.Context;

public class NetworkSdkSetting {

    private static volatile Context context;

    public static void init(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    public static Context getContext() {
        return context;
    }
}
