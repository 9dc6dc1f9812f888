/*
 * Turns a view one full circle about its vertical axis over two seconds, slowing toward the end.
 * initialize sets the pivot, duration and interpolator, so applyTransformation relies on it having
 * run first. Each frame rotates a 3D camera by 360 times the interpolated time.
 */
package com.caltevio.teachat.helper.anim;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

public class InfiniteAnimation extends Animation {
    int pivotX, pivotY;
    Camera camera = new Camera();

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        final Matrix matrix = t.getMatrix();
        camera.save();
        camera.rotateY(360 * interpolatedTime);
        camera.getMatrix(matrix);
        // preTranslate moves the pivot to the origin before the rotation and postTranslate moves
        // it back, so a view 100 wide turns around x 50.
        matrix.preTranslate(-pivotX, -pivotY);
        matrix.postTranslate(pivotX, pivotY);
        camera.restore();

    }
    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        pivotX = width / 2 ;
        pivotY = width / 2 ;
        this.setDuration(2000);
        this.setInterpolator(new DecelerateInterpolator());
    }

}
