/*
 * Handles a tap on a push notification. onMessage reads the "body" extra, parses it as JSON, takes
 * its nested custom string, parses that into a model, and opens the screen that
 * PushNotificationFactory builds for it. If either string is empty, the method returns without
 * starting anything or finishing. If parsing fails, MainActivity opens instead.
 */
package com.caltevio.teachat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.caltevio.teachat.notification.PushNotificationFactory;
import com.caltevio.teachat.util.JsonUtils;
import com.caltevio.teachat.util.Logger;
import com.caltevio.teachat.bean.UmPushBean;
import com.caltevio.teachat.bean.UmPushModel;
import com.umeng.message.UmengNotifyClickActivity;

public class UmPushActivity extends UmengNotifyClickActivity {

    /**
     * Set on every message; nothing else in this class reads it.
     */
    private String body;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        body = intent.getStringExtra("body");
        if (TextUtils.isEmpty(body))
            return;
        Logger.logLong("友盟相关", "body:" + body);
        try {
            // The custom value is itself a JSON string, so it is parsed a second time below.
            String custom = JsonUtils.fromJson(body, UmPushBean.class).getBody().getCustom();
            if (TextUtils.isEmpty(custom))
                return;
            startActivity(PushNotificationFactory.createIntent(this, JsonUtils.fromJson(custom, UmPushModel.class)));
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            startActivity(MainActivity.newIntent(this, 0));
            finish();
        }
    }
}
