/*
 * Paints a translucent white diagonal band that a repeating ValueAnimator slides across the view.
 * onSizeChanged builds the gradient at the view's size and, with auto-run set, starts the
 * animator. Each animator tick stores offset and invalidates, and onDraw shifts the gradient by
 * offset times the width and fills the whole view through it. Any offset outside the open range
 * from -1 to 1 draws nothing, so -1 serves as the idle value.
 */
package com.caltevio.teachat.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A band of white light that sweeps diagonally across the view, over and over, while running.
 * With auto-run on, the sweep starts by itself once the view has a size.
 */
public class LightningView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private ValueAnimator animator;
    private LinearGradient gradient;
    private boolean autoRun;
    /**
     * Horizontal shift of the band as a fraction of the view width; starts at -1 so nothing is
     * drawn before the first tick.
     */
    private float offset = -1f;

    public LightningView(Context context) {
        this(context, null);
    }

    public LightningView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LightningView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAutoRun(boolean autoRun) {
        this.autoRun = autoRun;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The band is a third of the width, slanted by the height.
        gradient = new LinearGradient(0, 0, w / 3f, h,
                new int[]{0x00FFFFFF, 0x88FFFFFF, 0x00FFFFFF}, new float[]{0f, 0.5f, 1f}, Shader.TileMode.CLAMP);
        paint.setShader(gradient);
        // setAutoRun starts nothing by itself, so the flag only takes effect at a size change, and
        // the running check keeps a resize from disturbing a sweep already under way.
        if (autoRun && (animator == null || !animator.isRunning())) {
            startAnimation();
        }
    }

    /** Starts the sweep: one pass every 1.5 seconds with a short pause between passes. */
    public void startAnimation() {
        if (animator == null) {
            // The range runs to 2 although onDraw stops drawing at 1: over 1500 ms the value moves
            // 3 units linearly, so the last 500 ms of each pass (offset 1 to 2) draw nothing and
            // make the pause between passes.
            animator = ValueAnimator.ofFloat(-1f, 2f);
            animator.setDuration(1500);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    offset = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
        }
        if (!animator.isRunning()) {
            animator.start();
        }
    }

    /** Stops the sweep and clears the band. */
    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
        }
        // The animator is cancelled but kept, so a later startAnimation restarts it; offset -1
        // makes the next onDraw skip the band.
        offset = -1f;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // gradient is null until the first size change. Example: in a 300 px wide view, offset 0.5
        // moves the gradient start 150 px right, and CLAMP paints everything beyond the band's
        // ends with the transparent end colours.
        if (gradient == null || offset <= -1f || offset >= 1f) {
            return;
        }
        // Only x is shifted; the slant comes from the gradient's own diagonal direction.
        matrix.setTranslate(offset * getWidth(), 0);
        gradient.setLocalMatrix(matrix);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }
}
