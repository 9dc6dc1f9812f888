/*
 * One-line wrappers over Glide. The load methods differ only in the size override and
 * transformations applied before into(). clearDiskCache, clearMemory, pauseRequests and
 * resumeRequests manage Glide's caches and the request manager tied to the given context. No state
 * is kept here; Glide holds it all.
 */
package com.caltevio.teachat.util;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.Target;

/**
 * Picture loading through Glide. A GIF address plays as an animation in every load.
 */
public class ImageLoader {

    private ImageLoader() {
    }

    public static void loadImageOrGif(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Decoded to the given height; the width follows the picture's own ratio.
     */
    public static void loadImageFixedHeight(Context context, String url, ImageView imageView, int height) {
        // override only limits the decoded size, and the ImageView's scaleType still decides how
        // the picture is drawn.
        Glide.with(context).load(url).override(Target.SIZE_ORIGINAL, height).into(imageView);
    }

    /**
     * Decoded to the given width; the height follows the picture's own ratio.
     */
    public static void loadImageFixedWidth(Context context, String url, ImageView imageView, int width) {
        Glide.with(context).load(url).override(width, Target.SIZE_ORIGINAL).into(imageView);
    }

    public static void loadImageOriginalSize(Context context, String url, ImageView imageView) {
        // SIZE_ORIGINAL decodes at full resolution, so a large picture takes its full memory.
        Glide.with(context).load(url).override(Target.SIZE_ORIGINAL).into(imageView);
    }

    /**
     * Any model Glide takes (address, Uri, File...), cropped to a size x size square.
     */
    public static void loadObjectImage(Context context, Object model, ImageView imageView, int size) {
        // override(size) sets both width and height to size, and centerCrop fills that square by
        // cutting the longer side.
        Glide.with(context).load(model).override(size).centerCrop().into(imageView);
    }

    public static void loadResourceImage(Context context, @DrawableRes int resId, ImageView imageView) {
        Glide.with(context).load(resId).into(imageView);
    }

    /**
     * Cropped to fill the view, with corners of the given radius in pixels.
     */
    public static void loadRoundedImage(Context context, String url, ImageView imageView, int radius) {
        // Transformations apply in order, so the corners are rounded on the already cropped bitmap
        // and stay visible at its edges.
        Glide.with(context).load(url).transform(new CenterCrop(), new RoundedCorners(radius)).into(imageView);
    }

    /**
     * Glide's disk cache is cleared on a worker thread, as Glide requires.
     */
    public static void clearDiskCache(Context context) {
        // The application context is used so that the worker thread does not keep an activity
        // alive.
        final Context appContext = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(appContext).clearDiskCache();
            }
        }).start();
    }

    /**
     * Call from the main thread.
     */
    public static void clearMemory(Context context) {
        // Glide.get returns the process-wide Glide, so memory is freed for every screen, not only
        // for this context.
        Glide.get(context).clearMemory();
    }

    public static void pauseRequests(Context context) {
        // Glide.with(context) picks the request manager of that context, so only requests started
        // through the same context are paused until resumeRequests is called.
        Glide.with(context).pauseRequests();
    }

    public static void resumeRequests(Context context) {
        Glide.with(context).resumeRequests();
    }
}
