/*
 * Declares four notification channels, each with its own id, importance and optional vibration and
 * sound. It turns a push payload into the Intent opened on tap, and builds the status bar
 * notification for a push. createIntent is shared with the tap handler, so a notification tap and
 * a custom tap action open the same screen.
 */
package com.caltevio.teachat.notification;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.caltevio.teachat.MainActivity;
import com.caltevio.teachat.MyApplication;
import com.caltevio.teachat.R;
import com.caltevio.teachat.util.AppInfo;
import com.caltevio.teachat.util.AppUtils;
import com.caltevio.teachat.util.JsonUtils;
import com.caltevio.teachat.bean.Channel;
import com.caltevio.teachat.bean.ChatBean;
import com.caltevio.teachat.bean.ChatModelBean;
import com.caltevio.teachat.bean.UmPushModel;
import com.caltevio.teachat.ui.message.ChatActivity;

/**
 * 通知栏（推送）消息工厂
 */
public class PushNotificationFactory {

    //通知提示音（应用内 raw 资源）
    private static Uri soundUri = Uri.parse("android.resource://" + MyApplication.getInstance().getPackageName() + "/R.raw.umeng_push_notification_default_sound");

    //聊天消息
    public static Channel chatChannel = new Channel("MESSAGE", "聊天消息",
            NotificationManager.IMPORTANCE_DEFAULT, soundUri);

    //@提醒消息
    public static Channel mentionChannel = new Channel("MENTION", "@提醒消息",
            NotificationManager.IMPORTANCE_HIGH, 1, new long[]{0, 250}, soundUri);

    //系统通知
    public static Channel noticeChannel = new Channel("NOTICE", "系统通知",
            NotificationManager.IMPORTANCE_LOW);

    //音视频通话
    public static Channel callChannel = new Channel("CALL", "音视频通话",
            NotificationManager.IMPORTANCE_HIGH, 1,new long[]{0, 4000, 2000, 4000}, soundUri);


    /**
     * Type 1 with a remark opens the chat with the sender, and type 1 without a remark opens
     * MainActivity.newIntent(context, 0). Type 2 opens the intent built from the push URL. Any
     * other type returns null, so there is no tap action and nothing is started.
     */
    public static Intent createIntent(Context context, UmPushModel msg) {
        Intent intent = null;
        int typeId = msg.getType();
        if (typeId == 1) {
            //聊天
            String extra = msg.getRemark();
            if (!TextUtils.isEmpty(extra)) {
                // The remark holds a ChatModelBean as JSON, and the chat's sender id, picture and
                // nickname choose the conversation.
                ChatModelBean chatModel = JsonUtils.fromJson(extra,ChatModelBean.class);
                ChatBean chat = chatModel.getChat();
                intent = ChatActivity.newIntent(context, chat.getFromuserid(), chat.getFromPicurl(), chat.getFromNickName());
            }else{
                intent = MainActivity.newIntent(context, 0);
            }
        } else if (typeId == 2) {
            intent = AppUtils.buildIntentForUrl(context,msg.getUrl());
        }
        if (intent != null) {
            // NEW_TASK is needed because callers may start this from a non-activity context, such
            // as the push click handler.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
        }
        return intent;
    }


    /**
     * Every push is built on chatChannel, whatever its type. An empty push title falls back to the
     * app name, and the body serves as both the collapsed text and the expanded BigTextStyle text.
     */
    public static NotificationCompat.Builder createNotification(Context context, UmPushModel msg, String body) {

        Intent intent = createIntent(context,msg);

        int icon = R.mipmap.ic_launcher;

        NotificationCompat.Builder builder = NotificationChannelHelper.createNotificationBuilder(context,chatChannel,
                TextUtils.isEmpty(msg.getTitle()) ? AppInfo.getAppName(context) : msg.getTitle(),body,intent);
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(body));
        builder.setSmallIcon(icon);

        return builder;
    }
}
