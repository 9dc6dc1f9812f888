/*
 * Wraps a drawable callback so that an AnimationDrawable's redraw and scheduling requests still
 * reach the original callback while the wrapper watches for the final frame. Each invalidation is
 * forwarded first and then compared with the animation's last frame. onLastFrame, supplied by a
 * subclass, fires the first time that frame is current. The wrapper sees invalidations only after
 * it is installed as the drawable's callback.
 */
package com.caltevio.teachat.helper.anim;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

public abstract class AnimationEndCallback implements Drawable.Callback {
    private Drawable lastFrame;
    private Drawable.Callback delegate;

    private boolean lastFrameShown = false;

    public AnimationEndCallback(AnimationDrawable drawable, Drawable.Callback callback) {
        this.lastFrame = drawable.getFrame(drawable.getNumberOfFrames() - 1);
        this.delegate = callback;
        // A drawable holds its callback weakly: the view keeps this one alive while it animates.
        if (callback instanceof View) {
            ((View) callback).setTag(this);
        }
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        if (delegate != null) {
            delegate.invalidateDrawable(who);
        }
        // lastFrameShown keeps the hook to one call, even if the last frame is invalidated again
        // or a looping animation comes back to it.
        if (!lastFrameShown && lastFrame != null && lastFrame.equals(who.getCurrent())) {
            lastFrameShown = true;
            onLastFrame();
        }
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        if (delegate != null) {
            delegate.scheduleDrawable(who, what, when);
        }
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        if (delegate != null) {
            delegate.unscheduleDrawable(who, what);
        }
    }

    public abstract void onLastFrame();
}
