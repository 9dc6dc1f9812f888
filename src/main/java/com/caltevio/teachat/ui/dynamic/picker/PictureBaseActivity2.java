/*
 * Ends the album flow by sending the picked media straight on to the release screen and closing
 * the picker, instead of handing them back to a caller.
 */
package com.caltevio.teachat.ui.dynamic.picker;

import com.caltevio.teachat.ui.dynamic.DynamicReleaseActivity;
import com.luck.picture.lib.PictureBaseActivity;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * PictureSelector's base activity for the app's own album screen, which is opened directly rather
 * than through PictureSelector: the picked media go on to the release screen instead of back to a
 * caller.
 */
public abstract class PictureBaseActivity2 extends PictureBaseActivity {

    /**
     * Hands the picked media (e.g. the video confirmed in its preview) to the release screen and
     * closes the picker, as the next-step button does.
     */
    @Override
    protected void onResult(List<LocalMedia> images) {
        dismissDialog();
        startActivity(DynamicReleaseActivity.createIntent(this, new ArrayList<>(images)));
        // Finishing takes the picker off the back stack, so going back from the release screen
        // does not return here.
        finish();
    }
}
