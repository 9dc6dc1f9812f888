/*
 * Shares a webpage link or an image to WeChat through MyApplication.wxApi. shareWebpageWithImage
 * loads a small thumbnail with Glide, then calls sendWebpage with or without thumbnail bytes,
 * depending on whether the load worked. shareBitmap builds an image message on a background thread
 * with a 150 by 150 thumbnail. In both paths scene 0 goes to the chat session and any other value
 * goes to the timeline. getInstance keeps the last given context and activity in static fields.
 */
package com.caltevio.teachat.helper.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.caltevio.teachat.MyApplication;
import com.caltevio.teachat.util.BitmapUtils;
import com.caltevio.teachat.network.UrlUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

public class ShareHelper {
    private static Context appContext;
    private static ShareHelper instance;
    private static Activity activity;

    private ShareHelper() {
    }

    /**
     * @param scene     0 微信会话 1 微信朋友圈
     * @param imageUrl  网络图片地址
     * @param targetUrl 跳转地址
     */
    public static void shareWebpageWithImage(Context context, int scene, String title, String imageUrl, String targetUrl, String description) {
        // override makes Glide decode the image at 200 by 200, so the thumbnail starts small;
        // DiskCacheStrategy.ALL keeps it on disk for later shares.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(200, 200);
        // The address passes through UrlUtils.toFullUrl before loading, and one of the two
        // callbacks below runs when the load ends.
        Glide.with(context).asBitmap().load(UrlUtils.toFullUrl(imageUrl))
                .apply(options)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The bitmap is passed to BitmapUtils.compressToSize with a limit of 32,
                        // and the bytes it returns become the message thumbnail.
                        byte[] thumbData = BitmapUtils.compressToSize(resource, 32);
                        // A null or empty description is sent as an empty string.
                        sendWebpage(scene, targetUrl, thumbData, title, TextUtils.isEmpty(description) ? "" : description);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // Without a thumbnail the webpage is still shared.
                        sendWebpage(scene, targetUrl, null, title, TextUtils.isEmpty(description) ? "" : description);
                    }
                });
    }

    private static String buildTransaction(final String type) {
        // A null type gives just the current milliseconds; otherwise the type is prefixed, so
        // "img" gives img followed by the millis.
        return ((type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis());
    }

    private static void sendWebpage(int scene, String targetUrl, byte[] thumbData, String title, String description) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = targetUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        msg.thumbData = thumbData;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction here is the bare millisecond time, while shareBitmap prefixes "img"
        // through buildTransaction.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // Only 0 picks the chat session; every other value, not just 1, goes to the timeline.
        req.scene = (scene == 0) ? SendMessageToWX.Req.WXSceneSession
                : SendMessageToWX.Req.WXSceneTimeline;
        MyApplication.wxApi.sendReq(req);
    }

    /**
     * Every call replaces the stored context and activity, even when the instance already exists.
     * The context must be an Activity, or the cast throws ClassCastException.
     */
    public static ShareHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ShareHelper();
        }
        appContext = context;
        activity = (Activity) context;
        return instance;
    }

    /**
     * @param scene  0 微信会话 1 微信朋友圈
     * @param bitmap bitmap
     */
    public static void shareBitmap(int scene, Bitmap bitmap) {
        // The work runs on a new thread and any exception is only printed, so the caller never
        // learns about a failure.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    WXImageObject imageObject = new WXImageObject(bitmap);
                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = imageObject;
                    // The thumbnail is scaled before recycle, because a recycled bitmap can no
                    // longer be read; the caller must not use the bitmap after this call.
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
                    bitmap.recycle();// free
                    msg.thumbData = BitmapUtils.bitmapToBytes(thumbBmp, true); // 设置缩略图
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("img");
                    req.message = msg;
                    req.scene = scene == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                    MyApplication.wxApi.sendReq(req);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

}
