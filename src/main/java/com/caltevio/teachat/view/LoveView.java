/*
 * Turns touches into tap callbacks through a GestureDetector and plays each heart as a temporary
 * HeartView child. dispatchTouchEvent feeds events to the detector only while a callback is set,
 * and still passes every event on to the children. A double tap calls show, which adds a child,
 * chains three AnimatorSets on it and removes the child when the chain ends. Each heart owns its
 * own view, so rapid double taps overlap instead of restarting one animation.
 */
package com.caltevio.teachat.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Random;

/**
 * An overlay that pops a red heart where it is double-tapped (or where show() puts it): the heart
 * grows in at a slight random tilt, then floats up, swells and fades away. With a listener set it
 * reports single taps and double taps, while its children still receive the touches.
 */
public class LoveView extends FrameLayout {
    private final Random random = new Random();
    private final GestureDetector gestureDetector;
    /**
     * While null, touches skip the detector entirely, so double taps draw no heart and nothing is
     * reported.
     */
    private DouleClickCallBack callBack;

    public interface DouleClickCallBack {
        void oneClick();

        void doubleClick();
    }

    public LoveView(Context context) {
        this(context, null);
    }

    public LoveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event keeps the detector tracking the gesture so it can later
                // recognise taps.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (callBack != null) {
                    callBack.oneClick();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                show(e.getX(), e.getY());
                if (callBack != null) {
                    callBack.doubleClick();
                }
                return true;
            }
        });
    }

    public void setDoubleClickListener(DouleClickCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (callBack == null) {
            return super.dispatchTouchEvent(ev);
        }
        gestureDetector.onTouchEvent(ev);
        // The children's result is ignored and true is returned, so this view keeps receiving the
        // rest of every gesture even when no child consumes the down event.
        super.dispatchTouchEvent(ev);
        return true;
    }

    /** Plays one heart centred on (x, y) in this view's coordinates. */
    public void show(float x, float y) {
        final HeartView heart = new HeartView(getContext());
        // 90 dp in pixels; at density 3 this is 270 px.
        int size = (int) (90 * getResources().getDisplayMetrics().density);
        addView(heart, new LayoutParams(size, size));
        // setX and setY place the top-left corner, so half the size is subtracted to centre the
        // heart on the tap.
        heart.setX(x - size / 2f);
        heart.setY(y - size / 2f);
        // nextInt(50) yields 0 to 49, giving a tilt of -25 to 24 degrees.
        heart.setRotation(random.nextInt(50) - 25);

        AnimatorSet appear = new AnimatorSet();
        appear.playTogether(ObjectAnimator.ofFloat(heart, View.SCALE_X, 1.6f, 0.9f),
                ObjectAnimator.ofFloat(heart, View.SCALE_Y, 1.6f, 0.9f),
                ObjectAnimator.ofFloat(heart, View.ALPHA, 0f, 1f));
        appear.setDuration(150);

        AnimatorSet settle = new AnimatorSet();
        settle.playTogether(ObjectAnimator.ofFloat(heart, View.SCALE_X, 0.9f, 1f),
                ObjectAnimator.ofFloat(heart, View.SCALE_Y, 0.9f, 1f));
        settle.setDuration(100);

        AnimatorSet leave = new AnimatorSet();
        // getY is read here, after setY, so the rise starts from the centred position; a 270 px
        // heart floats up 405 px.
        leave.playTogether(ObjectAnimator.ofFloat(heart, View.Y, heart.getY(), heart.getY() - size * 1.5f),
                ObjectAnimator.ofFloat(heart, View.SCALE_X, 1f, 1.8f),
                ObjectAnimator.ofFloat(heart, View.SCALE_Y, 1f, 1.8f),
                ObjectAnimator.ofFloat(heart, View.ALPHA, 1f, 0f));
        leave.setDuration(700);
        leave.setStartDelay(250);

        AnimatorSet all = new AnimatorSet();
        // In sequence, leave's 250 ms start delay counts from the end of settle, so one heart
        // lasts 150 + 100 + 250 + 700 = 1200 ms.
        all.playSequentially(appear, settle, leave);
        all.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(heart);
            }
        });
        all.start();
    }

    /** A red heart filling the view. */
    private static class HeartView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        HeartView(Context context) {
            super(context);
            paint.setColor(0xFFFE2B3F);
            paint.setStyle(Paint.Style.FILL);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The path is rebuilt from the current size on each draw, so the heart scales with its
            // view; the two curves mirror each other about x = w/2, from the bottom tip at 0.9h to
            // the notch at 0.3h.
            float w = getWidth();
            float h = getHeight();
            path.reset();
            path.moveTo(w / 2f, h * 0.9f);
            path.cubicTo(w * 0.05f, h * 0.6f, w * 0.05f, h * 0.15f, w / 2f, h * 0.3f);
            path.cubicTo(w * 0.95f, h * 0.15f, w * 0.95f, h * 0.6f, w / 2f, h * 0.9f);
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
