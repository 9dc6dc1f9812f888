/*
 * Lets an AppBarLayout stretch when the user keeps dragging down once it is fully expanded. A view
 * tagged overScroll is scaled up and the bar's bottom moves down, and a view tagged middle rides
 * on that bottom edge. Layout records the resting heights, touch pre-scrolls grow or shrink the
 * zoom, and the end of the nested scroll springs everything back. The spring-back is animated
 * unless a fast fling happened, and the isResetting flag blocks all scroll handling, including the
 * default, until it finishes.
 */
package com.caltevio.teachat.common.behavior;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class AppbarZoomBehavior extends AppBarLayout.Behavior {

    private ImageView overScrollView;
    private ViewGroup middleView;

    /**
     * Cleared by a fling with velocityY above 100 and set again when each nested scroll starts; it
     * decides whether resetZoom animates or snaps back.
     */
    private boolean shouldAnimate;

    /**
     * The bar's height at its last layout: the resting bottom that the zoom grows from and returns
     * to.
     */
    private int originalHeight;
    private int currentBottom;
    private int overScrollHeight;
    private int middleHeight;

    private float overScrollDistance;
    private float scale;
    private boolean isResetting = false;

    ValueAnimator zoomAnimator;

    public AppbarZoomBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY) {
        if (velocityY > 100) {
            shouldAnimate = false;
        }
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, AppBarLayout abl, int layoutDirection) {
        boolean handled = super.onLayoutChild(parent, abl, layoutDirection);
        findZoomViews(abl);
        return handled;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {

        if (isResetting) {
            // 如果正在执行缩放恢复动画，不处理任何滚动事件
            return;
        }
        // type 0 is a touch scroll, so flings never zoom; a negative dy pulls down while the bar
        // is already at or past its resting bottom.
        if (overScrollView != null && child.getBottom() >= originalHeight && dy < 0 && type == 0) {//如果已经是scroll到最低端才会有放大效果
            applyZoom(child, dy);
        } else if (overScrollView != null && child.getBottom() > originalHeight && dy > 0 && type == 0) {
            // While the bar is still stretched, upward scroll is fully consumed here, so the
            // content below does not move until the zoom has shrunk back.
            consumed[1] = dy;
            applyZoom(child, dy);
        } else if (zoomAnimator == null || !zoomAnimator.isRunning()) {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        }
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        shouldAnimate = true;
        // Accepts every nested scroll whatever its axis, so the pre-scroll and stop callbacks
        // always reach this behavior.
        return true;
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int type) {
        resetZoom(abl);
        super.onStopNestedScroll(coordinatorLayout, abl, target, type);
    }


    private void applyZoom(AppBarLayout appBar, int dy) {
        overScrollDistance += -dy;
        overScrollDistance = Math.min(overScrollDistance, 500);
        // Scale goes from 1 to 2 over 0 to 500 pixels of pull: a dy of -100 from rest gives a
        // distance of 100 and a scale of 1.2. Pushing up can drive the distance below zero, and
        // the clamp holds the scale at 1.
        scale = 1 + (overScrollDistance / 500);
        if (scale < 1) scale = 1;
        overScrollView.setScaleX(scale);
        overScrollView.setScaleY(scale);
        // The bar grows by half the overscroll view's height for each unit of extra scale: with
        // overScrollHeight 400 and scale 1.2, 400/2 = 200 times 0.2 adds 40 pixels.
        currentBottom = originalHeight + (int) (overScrollHeight / 2 * (scale - 1));
        appBar.setBottom(currentBottom);// 扩展AppBarLayout 的高度
        overScrollView.setScrollY(0);
        middleView.setTop(currentBottom - middleHeight);
        middleView.setBottom(currentBottom); // 这个地方就是像梯子一样把两部分的view分开开来拉伸
    }

    private void findZoomViews(final AppBarLayout abl) {
        abl.setClipChildren(false);
        // Read after super.onLayoutChild so the heights are the laid-out ones; each later layout
        // overwrites them.
        originalHeight = abl.getHeight();
        overScrollView = abl.findViewWithTag("overScroll");
        if (overScrollView != null) {
            overScrollHeight = overScrollView.getHeight();
            middleView = abl.findViewWithTag("middle");
            if (middleView != null) {
                middleHeight = middleView.getHeight();
            }
        }
    }


    private void resetZoom(final AppBarLayout abl) {
        if (isResetting) {
            // 如果已经在执行动画，直接返回，避免重复触发
            return;
        }

        // 仅在需要缩放恢复时执行动画/重置
        if (overScrollDistance > 0) {
            isResetting = true;
            overScrollDistance = 0;

            if (shouldAnimate) {
                // Animates the scale back to 1 over 220 ms while the bar bottom and the middle
                // view's top move by the same fraction from currentBottom down to originalHeight.
                zoomAnimator = ValueAnimator.ofFloat(scale, (float) 1).setDuration(220);
                zoomAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (float) animation.getAnimatedValue();
                        overScrollView.setScaleX(value);
                        overScrollView.setScaleY(value);
                        // With currentBottom 540, originalHeight 500 and a fraction of 0.5, the
                        // bottom becomes 540 - 40 × 0.5 = 520.
                        abl.setBottom((int) (currentBottom - ((currentBottom - originalHeight)) * animation.getAnimatedFraction()));
                        middleView.setTop((int) (currentBottom - ((currentBottom - originalHeight)) * animation.getAnimatedFraction() - middleHeight));
                    }
                });
                zoomAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {}

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // 动画结束时重置状态
                        isResetting = false;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {}

                    @Override
                    public void onAnimationRepeat(Animator animation) {}
                });
                zoomAnimator.start();
            } else {
                // 直接恢复（无动画），也要重置 isResetting
                overScrollView.setScaleX(1);
                overScrollView.setScaleY(1);
                abl.setBottom(originalHeight);
                middleView.setTop(originalHeight - middleHeight);
                // 直接完成时，立即重置标志
                isResetting = false;
            }
        }
    }
}
