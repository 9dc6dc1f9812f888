// Stand-in for the Umeng push SDK (not served here): handles a click on a push notification whose
// action the app defines. PushAgent.clickNotification hands the clicked message to it.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

import com.umeng.message.entity.UMessage;

/**
 * Only custom actions have a method in this stub, so a click here never reaches any other action.
 * The Umeng handler also has launchApp, openUrl and openActivity for its other click actions.
 */
public class UmengNotificationClickHandler {
    public void dealWithCustomAction(Context context, UMessage msg) {
        Log.i("UmengNotificationClick", "custom action with no handler: " + msg.custom);
    }
}
