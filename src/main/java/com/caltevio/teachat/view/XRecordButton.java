/*
 * Maps the press lifecycle onto record start and stop callbacks and uses a one-shot ValueAnimator
 * as the recording timer. onTouchEvent sends down to startRecord, movement above the top edge to
 * onZoom, and up or cancel to stopRecord. The timer's progress both draws the arc and, on reaching
 * 1, ends the recording itself. The recording flag guards both methods, so each callback fires
 * once per recording whichever comes first, finger lift or timeout.
 */
package com.caltevio.teachat.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A round hold-to-record button. Pressing it starts a recording (onRecordStart) and grows the
 * ring, which fills with a progress arc over the maximum duration; lifting the finger, or the arc
 * completing, ends it (onRecordStop). Sliding the finger up above the button while holding reports
 * a zoom fraction from 0 to 1 (onZoom).
 */
public class XRecordButton extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private final float strokeWidth;
    /**
     * Read only when a recording starts, so a change during a recording applies to the next one.
     */
    private int maxDuration = 60;
    /**
     * Share of maxDuration elapsed, 0 to 1; drives the arc sweep.
     */
    private float progress;
    private boolean recording;
    private ValueAnimator progressAnimator;
    private OnRecordStateChangedListener listener;

    public interface OnRecordStateChangedListener {
        void onRecordStart();

        void onRecordStop();

        void onZoom(float percentage);
    }

    public XRecordButton(Context context) {
        this(context, null);
    }

    public XRecordButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strokeWidth = 4 * getResources().getDisplayMetrics().density;
        ringPaint.setColor(0xFFE5E5E5);
        innerPaint.setColor(0xFFFE2B3F);
        progressPaint.setColor(0xFFFE2B3F);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** The longest recording, in seconds. */
    public void setMaxDuration(int seconds) {
        this.maxDuration = seconds;
    }

    public void setOnRecordStateChangedListener(OnRecordStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // Returning true for the down event is what makes the later move and up events arrive
            // here.
            case MotionEvent.ACTION_DOWN:
                startRecord();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (recording && listener != null && event.getY() < 0) {
                    // Y is relative to this view, so negative means above its top edge. Example:
                    // root view 2000 px tall, finger 500 px above the button gives 500 / 1000 =
                    // 0.5; 1000 px or more clamps to 1.
                    float fraction = Math.min(1f, -event.getY() / (getRootView().getHeight() / 2f));
                    listener.onZoom(fraction);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopRecord();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void startRecord() {
        if (recording) {
            return;
        }
        recording = true;
        if (listener != null) {
            listener.onRecordStart();
        }
        progressAnimator = ValueAnimator.ofFloat(0f, 1f);
        // The 1000L makes the product a long.
        progressAnimator.setDuration(maxDuration * 1000L);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
                // The final tick delivers 1, so the timeout ends the recording from inside this
                // callback.
                if (progress >= 1f) {
                    stopRecord();
                }
            }
        });
        progressAnimator.start();
    }

    private void stopRecord() {
        if (!recording) {
            return;
        }
        // Clearing the flag first makes any nested or repeated call return at once.
        recording = false;
        if (progressAnimator != null) {
            // With the update listeners removed, no further tick can set progress or reach
            // stopRecord again once the timer is abandoned.
            progressAnimator.removeAllUpdateListeners();
            progressAnimator.cancel();
            progressAnimator = null;
        }
        progress = 0f;
        invalidate();
        if (listener != null) {
            listener.onRecordStop();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Silences and cancels the timer when the view leaves the window.
        if (progressAnimator != null) {
            progressAnimator.removeAllUpdateListeners();
            progressAnimator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float outer = Math.min(cx, cy);
        // Idle: a grey ring around a red disc. Recording: the disc shrinks and the arc fills the ring.
        float ring = recording ? outer : outer * 0.8f;
        canvas.drawCircle(cx, cy, ring, ringPaint);
        canvas.drawCircle(cx, cy, recording ? outer * 0.45f : outer * 0.6f, innerPaint);
        if (recording) {
            float half = strokeWidth / 2f;
            // Inset by half the stroke so the arc's stroke stays inside the ring: a 60 px ring
            // with a 12 px stroke (density 3) gives an arc of radius 54 px.
            arcBounds.set(cx - ring + half, cy - ring + half, cx + ring - half, cy + ring - half);
            // -90 degrees starts at twelve o'clock and the sweep grows clockwise; progress 0.25
            // draws a quarter circle.
            canvas.drawArc(arcBounds, -90f, 360f * progress, false, progressPaint);
        }
    }
}
