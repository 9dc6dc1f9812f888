/*
 * onCreate runs the app-wide setup in a fixed order. It fills the static and instance fields the
 * rest of the app reads through getInstance, getAppContext, api, getRtmManager and
 * getInvitationHolder. The WeChat API object is created and registered once, then stored in both
 * static fields. The inner PictureApp answers PictureSelector's lookups once it is registered with
 * PictureAppMaster.
 */
package com.caltevio.teachat;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.caltevio.teachat.chat.repository.RtmManager;
import com.caltevio.teachat.mvp.presenter.BaseBeanPresenter;
import com.caltevio.teachat.prefs.AppSettings;
import com.caltevio.teachat.push.PushInitializer;
import com.caltevio.teachat.ui.message.calling.InvitationHolder;
import com.caltevio.teachat.utils.engine.ImageEngineProvider;
import com.luck.picture.lib.app.IApp;
import com.luck.picture.lib.app.PictureAppMaster;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.engine.PictureSelectorEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The application: keeps the app-wide chat manager and call invitations, and sets up the saved
 * settings, push, analytics, PictureSelector and the WeChat API at start.
 */
public class MyApplication extends Application {

    public static final String WECHAT_APP_ID = "WECHAT_APP_ID";

    /**
     * The WeChat API, registered with WECHAT_APP_ID; PayManager pays through api and ShareHelper
     * shares through wxApi, which is the same instance.
     */
    public static IWXAPI api;
    public static IWXAPI wxApi;

    /**
     * Set at the start of onCreate. Before that, getInstance returns null and getAppContext
     * throws.
     */
    private static MyApplication instance;

    /**
     * Null until onCreate has built it and called initClient.
     */
    private RtmManager rtmManager;
    private InvitationHolder invitationHolder;

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public RtmManager getRtmManager() {
        return rtmManager;
    }

    public InvitationHolder getInvitationHolder() {
        return invitationHolder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any setup below, so code reached from it can already call getInstance.
        instance = this;
        // Must come before isAgreeProtocol is read below.
        AppSettings.init(this);
        PictureAppMaster.getInstance().setApp(new PictureApp());

        // Push and analytics only register their keys until the user has agreed to the privacy
        // policy; they start fully on the first launch after that.
        String channel = getChannel();
        BaseBeanPresenter pushPresenter = new BaseBeanPresenter(new PushInitializer());
        // Both push calls share one channel and one presenter; a null channel is passed on as it
        // is.
        PushInitializer.preInitialize(this, channel, pushPresenter);
        if (AppSettings.isAgreeProtocol()) {
            PushInitializer.init(this, channel, pushPresenter);
        }

        // The true argument asks the SDK to check the app signature.
        api = WXAPIFactory.createWXAPI(this, WECHAT_APP_ID, true);
        api.registerApp(WECHAT_APP_ID);
        wxApi = api;

        rtmManager = new RtmManager(getApplicationContext());
        // initClient runs right after construction, so getRtmManager only ever hands out a set-up
        // manager once onCreate is done.
        rtmManager.initClient();
        invitationHolder = new InvitationHolder();
    }

    /**
     * The distribution channel from the manifest's UMENG_CHANNEL meta-data, or null without one.
     */
    private String getChannel() {
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares none; a missing key gives null from
            // getString.
            return appInfo.metaData == null ? null : appInfo.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            // Treated the same as having no channel.
            return null;
        }
    }

    /**
     * What PictureSelector asks the application for: its context, and the image engine its screens
     * draw with when none was set (previews opened directly rather than through its builder).
     */
    private class PictureApp implements IApp, PictureSelectorEngine {
        @Override
        public Context getAppContext() {
            // The application itself, which outlives every screen.
            return MyApplication.this;
        }

        @Override
        public PictureSelectorEngine getPictureSelectorEngine() {
            // This same object serves as the engine factory.
            return this;
        }

        @Override
        public ImageEngine createEngine() {
            // Asks ImageEngineProvider on every call.
            return ImageEngineProvider.getEngine();
        }

        /** Each pick hands its own listener to forResult. */
        @Override
        public OnResultCallbackListener<LocalMedia> getResultCallbackListener() {
            return null;
        }
    }
}
