/*
 * One repeating animator moves a shared progress from 0 to 1 every 2400 ms. onDraw derives each
 * ring's radius and alpha from that progress plus a per-ring offset, so the rings stay evenly
 * spaced without an animator each. The animator field doubles as the running flag: cancelling
 * nulls it, and onDraw draws nothing while it is null.
 */
package com.caltevio.teachat.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Ripples spreading from the centre: three rings, a third of a period apart, each growing from
 * the centre to the edge of the view while fading out. They run between showWaveAnimation() and
 * cancelWaveAnimation().
 */
public class RippleDiffuse extends View {
    private static final int WAVES = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    /**
     * Fraction of the current period, 0 to 1, written by the animator and read by onDraw.
     */
    private float progress;

    public RippleDiffuse(Context context) {
        this(context, null);
    }

    public RippleDiffuse(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleDiffuse(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFFE2B3F);
    }

    public void showWaveAnimation() {
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(2400);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    progress = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
        }
        if (!animator.isRunning()) {
            animator.start();
        }
    }

    public void cancelWaveAnimation() {
        if (animator != null) {
            animator.cancel();
            // Dropping the animator is what stops onDraw from drawing; the next showWaveAnimation
            // builds a fresh one.
            animator = null;
        }
        progress = 0f;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelWaveAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animator == null) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The smaller half-dimension, so the largest ring still fits inside a non-square view.
        float maxRadius = Math.min(cx, cy);
        for (int i = 0; i < WAVES; i++) {
            // With progress 0.5 the three rings sit at fractions 0.5, 0.833 and 0.167, after
            // wrapping with % 1.
            float fraction = (progress + i / (float) WAVES) % 1f;
            // Alpha falls from 120 at the centre to 0 at the edge; at fraction 0.5 it is 60.
            paint.setAlpha((int) (120 * (1f - fraction)));
            canvas.drawCircle(cx, cy, maxRadius * fraction, paint);
        }
    }
}
