/*
 * Opens PictureSelector on the album or the camera with one shared set of options, and hands the
 * picked items to the caller's listener. openGallery2 and openCamera2 both create a selection
 * model for the activity, pass it through configure and start it with forResult, so an option
 * added to configure applies to both. clearCache removes the files these sessions leave behind.
 */
package com.caltevio.teachat.util;

import android.app.Activity;
import android.content.Context;

import com.caltevio.teachat.utils.engine.ImageEngineProvider;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.util.List;

/**
 * Picking pictures and videos from the album or the camera with PictureSelector.
 */
public class PictureHelper {

    private PictureHelper() {
    }

    /**
     * Opens the album.
     *
     * @param mimeType      PictureMimeType.ofImage(), ofVideo() or ofAll()
     * @param maxSelectNum  how many items may be picked
     * @param selectionMode PictureConfig.SINGLE or MULTIPLE
     * @param compress      compress the picked pictures
     * @param crop          crop each picture to aspectX:aspectY
     * @param selected      items shown as already picked, or null
     */
    public static void openGallery2(Activity activity, int mimeType, int maxSelectNum, int selectionMode,
                                    boolean compress, boolean crop, int aspectX, int aspectY,
                                    List<LocalMedia> selected, OnResultCallbackListener<LocalMedia> listener) {
        // openGallery only chooses the mime type; every other option comes from configure before
        // forResult starts the picker.
        PictureSelectionModel model = PictureSelector.create(activity).openGallery(mimeType);
        configure(model, maxSelectNum, selectionMode, compress, crop, aspectX, aspectY, selected)
                .forResult(listener);
    }

    /**
     * Takes a picture (or video) with the camera; the parameters are those of openGallery2.
     */
    public static void openCamera2(Activity activity, int mimeType, int maxSelectNum, int selectionMode,
                                   boolean compress, boolean crop, int aspectX, int aspectY,
                                   List<LocalMedia> selected, OnResultCallbackListener<LocalMedia> listener) {
        // Same path as openGallery2, except that the model opens the camera instead of the album.
        PictureSelectionModel model = PictureSelector.create(activity).openCamera(mimeType);
        configure(model, maxSelectNum, selectionMode, compress, crop, aspectX, aspectY, selected)
                .forResult(listener);
    }

    /**
     * Deletes the copies PictureSelector made while picking (compressed, cropped, camera files).
     */
    public static void clearCache(Context context) {
        PictureFileUtils.deleteAllCacheDirFile(context);
    }

    /**
     * Applies the options to the model in place and returns the same model, so callers can chain
     * forResult onto it. The image engine is always the shared ImageEngineProvider instance.
     */
    private static PictureSelectionModel configure(PictureSelectionModel model, int maxSelectNum, int selectionMode,
                                                   boolean compress, boolean crop, int aspectX, int aspectY,
                                                   List<LocalMedia> selected) {
        model.imageEngine(ImageEngineProvider.getEngine())
                .maxSelectNum(maxSelectNum)
                .selectionMode(selectionMode)
                .isCompress(compress)
                .isEnableCrop(crop)
                .withAspectRatio(aspectX, aspectY);
        // A null selection is not passed on, so the picker opens with nothing already picked; a
        // non-null list is handed over as it is.
        if (selected != null) {
            model.selectionData(selected);
        }
        return model;
    }
}
