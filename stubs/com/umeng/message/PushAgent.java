// Stand-in for the Umeng push SDK (not served here): a plain push agent. register answers with a
// device token made once per process; no message arrives from outside. A test's own call to
// deliverMessage or clickNotification hands a message to the handlers the app set.
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.taobao.accs.AccsClientConfig;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.entity.UMessage;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.UUID;

public class PushAgent {
    /** Sound mode in which a notification of the default style plays the default sound. */
    public static final int NOTIFICATION_PLAY_SDK_ENABLE = 1;

    private static final String TAG = "PushAgent";
    private static final String DEVICE_TOKEN = UUID.randomUUID().toString().replace("-", "");
    private static PushAgent instance;

    private final Context context;
    private String appKey;
    private String messageSecret;
    private int displayNotificationNumber;
    int notificationPlaySound = NOTIFICATION_PLAY_SDK_ENABLE;
    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler notificationClickHandler;
    private final Deque<Integer> shownNotifications = new ArrayDeque<>();
    private int nextNotificationId = 1;

    private PushAgent(Context context) {
        this.context = context;
    }

    /** The agent of the application the context belongs to. */
    public static synchronized PushAgent getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new PushAgent(app);
            AccsClientConfig.setContext(app);
        }
        return instance;
    }

    public static void setup(Context context, String appKey, String messageSecret) {
        PushAgent agent = getInstance(context);
        agent.appKey = appKey;
        agent.messageSecret = messageSecret;
    }

    /**
     * register always answers onSuccess with the token made when the class loads and never calls
     * onFailure. The Umeng SDK gets the device token from its servers and reports onFailure when
     * that fails.
     */
    public void register(UPushRegisterCallback callback) {
        Log.i(TAG, "registered app key " + appKey + ", device token " + DEVICE_TOKEN);
        Looper main = Looper.getMainLooper();
        if (main == null) {
            callback.onSuccess(DEVICE_TOKEN);
        } else {
            new Handler(main).post(() -> callback.onSuccess(DEVICE_TOKEN));
        }
    }

    /**
     * This stub only logs here. In the Umeng SDK, onAppStart reports the app launch for push
     * statistics.
     */
    public void onAppStart() {
        Log.i(TAG, "app start, device token " + DEVICE_TOKEN);
    }

    /** At most this many of the agent's notifications stay in the status bar; 0 means no limit. */
    public void setDisplayNotificationNumber(int number) {
        displayNotificationNumber = number;
    }

    public void setNotificationPlaySound(int mode) {
        notificationPlaySound = mode;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    /** For tests: a push message arrives and goes to the message handler. */
    public void deliverMessage(UMessage msg) {
        messageHandler.dealWithNotificationMessage(context, msg);
    }

    /** For tests: the notification of a message is clicked and goes to the click handler. */
    public void clickNotification(UMessage msg) {
        if (notificationClickHandler != null) {
            notificationClickHandler.dealWithCustomAction(context, msg);
        }
    }

    /** Posts a notification, removing the oldest ones beyond the display number. */
    synchronized void showNotification(Notification notification) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        int id = nextNotificationId++;
        manager.notify(id, notification);
        shownNotifications.addLast(id);
        while (displayNotificationNumber > 0 && shownNotifications.size() > displayNotificationNumber) {
            manager.cancel(shownNotifications.removeFirst());
        }
    }
}
