package com.caltevio.teachat.view.videoplay;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * The inline player of a video in the post list: shows the cover image given as its thumb until
 * it plays, set up by the adapter through GSYVideoOptionBuilder.
 */
public class SampleCoverVideo extends GSYBaseVideoPlayer {

    public SampleCoverVideo(Context context) {
        super(context);
    }

    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SampleCoverVideo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
