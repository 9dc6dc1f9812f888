// Stand-in for the Alibaba networking SDK (anet.channel): facts about the running app.
package anet.channel;

import android.app.Application;
import android.content.Context;

import anetwork.channel.http.NetworkSdkSetting;

public class GlobalAppRuntimeInfo {

    /**
     * The SDK works in the app's main process, the one named after the package. Before the SDK
     * has a context, the current process is taken as the target.
     */
    public static boolean isTargetProcess() {
        Context context = NetworkSdkSetting.getContext();
        if (context == null) {
            return true;
        }
        String process = Application.getProcessName();
        return process == null || process.equals(context.getPackageName());
    }
}
