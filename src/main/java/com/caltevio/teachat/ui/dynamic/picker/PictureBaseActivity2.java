package com.caltevio.teachat.ui.dynamic.picker;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.caltevio.teachat.ui.dynamic.DynamicReleaseActivity;
import com.caltevio.teachat.utils.engine.ImageEngineProvider;
import com.luck.picture.lib.PictureBaseActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * PictureSelector's base activity for the app's own album screen, which is opened directly rather
 * than through PictureSelector: the thumbnails use the app's image engine, and the picked media
 * go on to the release screen instead of back to a caller.
 */
public abstract class PictureBaseActivity2 extends PictureBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The grid draws through the selection config's engine, which only PictureSelector's
        // builder sets.
        if (PictureSelectionConfig.imageEngine == null) {
            PictureSelectionConfig.imageEngine = ImageEngineProvider.getEngine();
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Hands the picked media (e.g. the video confirmed in its preview) to the release screen and
     * closes the picker, as the next-step button does.
     */
    @Override
    protected void onResult(List<LocalMedia> images) {
        dismissDialog();
        startActivity(DynamicReleaseActivity.createIntent(this, new ArrayList<>(images)));
        finish();
    }
}
