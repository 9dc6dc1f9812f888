/*
 * Sets up the push SDK: preInitialize sets up the push agent and pre-initialises the SDK, and init
 * does the full initialisation, page tracking, message and click handlers, registration and
 * device-vendor channels. Incoming notifications are filtered by type and app state, then built
 * through PushNotificationFactory. A successful registration stores the device token and, for a
 * logged-in user, passes it to the presenter. The class itself implements the presenter callbacks
 * and only logs them.
 */
package com.caltevio.teachat.push;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.caltevio.teachat.mvp.view.BeanCallback;
import com.caltevio.teachat.mvp.presenter.BaseBeanPresenter;
import com.caltevio.teachat.util.JsonUtils;
import com.caltevio.teachat.util.Logger;
import com.caltevio.teachat.prefs.AppSettings;
import com.caltevio.teachat.notification.PushNotificationFactory;
import com.caltevio.teachat.bean.BaseBean;
import com.caltevio.teachat.bean.MessageEvent;
import com.caltevio.teachat.bean.RedPacketBean;
import com.caltevio.teachat.bean.UmPushModel;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.entity.UMessage;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;
import org.greenrobot.eventbus.EventBus;

/**
 * 推送的统一初始化
 */
public class PushInitializer implements BeanCallback {

    public static void init(Context context,String channel,BaseBeanPresenter presenter) {
        //初始化友盟组件（设备类型：手机）
        UMConfigure.init(context,"YOUR_UMENG_APPKEY",channel,UMConfigure.DEVICE_TYPE_PHONE,
                "YOUR_UMENG_MESSAGE_SECRET");

        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_AUTO);


        // Handlers are installed before the vendor channels are registered.
        setupPushHandlers(context, presenter);
        registerVendorChannels(context);
    }

    public static void preInitialize(Context context, String channel, BaseBeanPresenter presenter) {
        PushAgent.setup(context, "YOUR_UMENG_APPKEY", "YOUR_UMENG_MESSAGE_SECRET");
        UMConfigure.preInit(context, "YOUR_UMENG_APPKEY", channel);
    }

    private static void setupPushHandlers(Context context, BaseBeanPresenter presenter) {
        final PushAgent mPushAgent = PushAgent.getInstance(context);

        // 通知栏最多显示条数
        mPushAgent.setDisplayNotificationNumber(5);

        //设置通知播放的声音
        mPushAgent.setNotificationPlaySound(1);

        UmengMessageHandler messageHandler = new UmengMessageHandler() {

            /**
             * 接收通知
             * */
            @Override
            public void dealWithNotificationMessage(Context context, UMessage msg) {
                Logger.logLong("友盟-状态栏通知消息","通知："+new Gson().toJson(msg));
                // A message with an empty custom payload is dropped, because neither branch hands
                // it to super, so nothing is shown.
                if(!TextUtils.isEmpty(msg.custom)){
                    UmPushModel pushMsg = JsonUtils.fromJson(msg.custom,UmPushModel.class);
                    int typeId = pushMsg.getType();
                    pushMsg.getSound();
                    // Chat pushes (type 1) are shown only while the app is in the background;
                    // every other type is always handed to super to be displayed.
                    if(typeId == 1){
                        //聊天
                        if(!AppSettings.isRunInForeground()){
                            super.dealWithNotificationMessage(context, msg);
                        }
                    }else{
                        super.dealWithNotificationMessage(context, msg);
                    }
                }
            }


            /**
             * 自定义通知样式
             * */
            @Override
            public Notification getNotification(Context context, UMessage msg) {
                Logger.logLong("友盟-状态栏通知消息","自定义通知："+new Gson().toJson(msg));
                UmPushModel pushMsg = JsonUtils.fromJson(msg.custom,UmPushModel.class);
                int typeId = pushMsg.getType();
                // Type 2 also posts an "even_clear_message" event on the default EventBus, to its
                // subscribers, before the notification is built.
                if(typeId == 2){
                    MessageEvent messageEvent = new MessageEvent("even_clear_message");
                    EventBus.getDefault().post(messageEvent);
                }
                return buildCustomNotification(context,msg,typeId,pushMsg).build();
            }
        };
        mPushAgent.setMessageHandler(messageHandler);

        mPushAgent.register(new UPushRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                Logger.logLong("友盟相关","注册成功：deviceToken：-------->  " + deviceToken);
                // The token is always stored, but it is submitted only when a user id other than 0
                // is saved.
                AppSettings.setDeviceToken(deviceToken);
                int userId = AppSettings.getUserId();
                if(userId != 0){
                    //提交一次新的推送信息
                    presenter.requestInfo(deviceToken);
                }
            }

            @Override
            public void onFailure(String s, String s1) {
                Logger.logLong("友盟相关","注册失败：-------->  " + "s:" + s + ",s1:" + s1);
                // A failed registration clears any stored token to an empty string.
                AppSettings.setDeviceToken("");
            }
        });

        /**
         * 通知点击的自定义行为处理
         * */
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler(){
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                Logger.logLong("友盟相关","点击事件 ：" + msg.custom);
                // Taps whose payload is empty, or whose type gives no intent, are ignored.
                if(!TextUtils.isEmpty(msg.custom)){
                    Intent intent = PushNotificationFactory.createIntent(context,JsonUtils.fromJson(msg.custom,UmPushModel.class));
                    if(intent != null){
                        context.startActivity(intent);
                    }
                }
            }
        };
        mPushAgent.setNotificationClickHandler(notificationClickHandler);

    }

    private static NotificationCompat.Builder buildCustomNotification(Context context, UMessage msg, int typeId, UmPushModel pushMsg) {
        NotificationCompat.Builder notificationBuilder = null;
        Logger.logLong("友盟推送","msg："+msg.custom);
        // The push text becomes the body; the title and tap target come from the parsed custom
        // payload.
        notificationBuilder = PushNotificationFactory.createNotification(context,pushMsg,msg.text);
        return notificationBuilder;
    }

    /**
     * Registers the device-vendor push channels. The Huawei one takes an Application, hence the
     * cast of the application context.
     */
    private static void registerVendorChannels(Context context) {
        //小米厂商通道
        MiPushRegistar.register(context, "YOUR_XIAOMI_APP_ID", "YOUR_XIAOMI_APP_KEY", false);
        //华为通道
        HuaWeiRegister.register((Application) context.getApplicationContext());
        //OPPO通道
        OppoRegister.register(context, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET");
        //vivo通道
        VivoRegister.register(context);
    }

    /*
     * As the view of the presenter that submits the device token, which has no screen: the
     * result and any failure are only logged.
     */

    @Override
    public void onBeanResult(BaseBean response) {
        Logger.logLong("友盟相关", "推送信息已提交");
    }

    @Override
    public void CoinsNoEnough(String msg) {
        Logger.logLong("友盟相关", "推送信息提交失败：" + msg);
    }

    @Override
    public void DisableSendMsg(String msg) {
        Logger.logLong("友盟相关", "推送信息提交失败：" + msg);
    }

    @Override
    public void NoCallPermissions(String msg) {
        Logger.logLong("友盟相关", "推送信息提交失败：" + msg);
    }

    @Override
    public void ShowRedPacket(RedPacketBean redPacketBean) {
        // Only the red packet's title is logged; no dialog is shown.
        Logger.logLong("友盟相关", "推送信息提交返回红包：" + redPacketBean.getTitle());
    }

    @Override
    public void showDataException(String msg) {
        Logger.logLong("友盟相关", "推送信息提交失败：" + msg);
    }

    @Override
    public void showLoadingComplete() {
    }

    @Override
    public void showNetworkException() {
        Logger.logLong("友盟相关", "推送信息提交失败：网络异常");
    }

    @Override
    public void showUnknownException() {
        Logger.logLong("友盟相关", "推送信息提交失败：未知错误");
    }
}
