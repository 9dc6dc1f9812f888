package com.caltevio.teachat.view.videoplay;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * The full-screen preview player of a video post or picked video, set up by the screen through
 * GSYVideoOptionBuilder.
 */
public class MultiSampleVideo extends GSYBaseVideoPlayer {

    public MultiSampleVideo(Context context) {
        super(context);
    }

    public MultiSampleVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiSampleVideo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
