/*
 * Implements PictureSelector's ImageEngine so that all of the picker's image loading goes through
 * Glide, with one instance created lazily and shared. The preview loader decodes to a Bitmap,
 * reports the start and end of loading to the picker's callback, and then picks the plain or the
 * long-image view by the picture's proportions. Folder covers are loaded small and rounded, and
 * grid cells at a fixed size.
 */
package com.caltevio.teachat.utils.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * The PictureSelector image engine of the app, loading with Glide: previews (long pictures in the
 * zoomable long-image view), album folder covers with rounded corners, and grid thumbnails.
 */
public class ImageEngineProvider implements ImageEngine {
    /**
     * Created on the first getEngine call and kept for the life of the process.
     */
    private static ImageEngineProvider instance;

    private ImageEngineProvider() {
    }

    public static ImageEngineProvider getEngine() {
        if (instance == null) {
            synchronized (ImageEngineProvider.class) {
                if (instance == null) {
                    instance = new ImageEngineProvider();
                }
            }
        }
        return instance;
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // No size or transform is set, so Glide sizes the load from the ImageView itself.
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull final ImageView imageView,
                          final SubsamplingScaleImageView longImageView, final OnImageCompleteCallback callback) {
        // asBitmap is needed because the long-picture check reads the decoded width and height.
        Glide.with(context).asBitmap().load(url).into(new ImageViewTarget<Bitmap>(imageView) {
            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                // Glide's ImageViewTarget clears the view here through setResource(null), which
                // calls onHideLoading, so onShowLoading has to come after super.
                super.onLoadStarted(placeholder);
                if (callback != null) {
                    callback.onShowLoading();
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                if (callback != null) {
                    callback.onHideLoading();
                }
            }

            @Override
            protected void setResource(@Nullable Bitmap resource) {
                // Loading is hidden before the null check because Glide also calls this method
                // with null, at load start and when the request is cleared.
                if (callback != null) {
                    callback.onHideLoading();
                }
                if (resource == null) {
                    return;
                }
                // Very long pictures go to the zoomable long-image view, others to the plain one.
                boolean longImage = MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                // Exactly one of the two views is made visible, so a view left over from an
                // earlier picture does not show through.
                longImageView.setVisibility(longImage ? View.VISIBLE : View.GONE);
                imageView.setVisibility(longImage ? View.GONE : View.VISIBLE);
                if (longImage) {
                    longImageView.setQuickScaleEnabled(true);
                    longImageView.setZoomEnabled(true);
                    longImageView.setDoubleTapZoomStyle(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER_IMMEDIATE);
                    longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                    longImageView.setImage(ImageSource.bitmap(resource), new ImageViewState(0, new PointF(0, 0), 0));
                } else {
                    imageView.setImageBitmap(resource);
                }
            }
        });
    }

    @Override
    public void loadFolderImage(@NonNull final Context context, @NonNull String url, @NonNull final ImageView imageView) {
        // sizeMultiplier 0.5 applied to the 180 × 180 override decodes a 90 × 90 centre-cropped
        // bitmap.
        Glide.with(context).asBitmap().load(url)
                .override(180, 180)
                .centerCrop()
                .sizeMultiplier(0.5f)
                .placeholder(com.luck.picture.lib.R.drawable.picture_image_placeholder)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // The bitmap is wrapped rather than set directly so that its corners can
                        // be rounded. The radius is 8 pixels, not scaled by density.
                        RoundedBitmapDrawable rounded = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        rounded.setCornerRadius(8);
                        imageView.setImageDrawable(rounded);
                    }
                });
    }

    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Each grid cell decodes at 200 × 200, centre-cropped, with the picker's own placeholder
        // shown while loading.
        Glide.with(context).load(url)
                .override(200, 200)
                .centerCrop()
                .placeholder(com.luck.picture.lib.R.drawable.picture_image_placeholder)
                .into(imageView);
    }
}
