// Stand-in for SVGAPlayer (com.opensource.svgaplayer): the view that plays an animation. It is a
// plain ImageView: it keeps the entity and frame it is given and shows its own image.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    private SVGAVideoEntity videoItem;
    private int currentFrame;
    private boolean playing;

    public SVGAImageView(Context context) {
        super(context);
        SVGAParser.Companion.shareParser().init(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SVGAParser.Companion.shareParser().init(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        SVGAParser.Companion.shareParser().init(context);
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
        this.currentFrame = 0;
        this.playing = false;
    }

    /** Moves to the frame (kept within the entity's frames) and plays on from it when andPlay. */
    public void stepToFrame(int frame, boolean andPlay) {
        if (videoItem == null) {
            return;
        }
        // Stub entities have 0 frames, so the frame is clamped to max(0, min(frame, -1)) = 0 and
        // playing stays false; the library's view draws the frame and animates.
        currentFrame = Math.max(0, Math.min(frame, videoItem.getFrames() - 1));
        playing = andPlay && videoItem.getFrames() > 0;
    }
}
