// Stand-in for XUpdate (com.xuexiang.xupdate): entry point of the update check.
package com.xuexiang.xupdate;

import android.content.Context;

public class XUpdate {

    /** A check for one screen: the prompt, if any, is shown on that context. */
    public static UpdateManager.Builder newBuild(Context context) {
        return new UpdateManager.Builder(context);
    }
}
