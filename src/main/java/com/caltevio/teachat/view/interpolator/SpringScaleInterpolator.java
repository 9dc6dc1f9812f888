/*
 * Eases an animation with a decaying sine wave, so the value overshoots 1 and settles back; factor
 * sets the wobble period.
 */
package com.caltevio.teachat.view.interpolator;

import android.view.animation.Interpolator;

public class SpringScaleInterpolator implements Interpolator {

    private float factor;

    public SpringScaleInterpolator(float factor) {
        this.factor = factor;
    }

    @Override
    public float getInterpolation(float v) {
        // At v = 0 the sine term is -1, giving 0; by v = 1 the 2^(-10v) decay leaves the result
        // close to 1.
        return (float) (Math.pow(2, -10 * v) * Math.sin((v - factor / 4) * (2 * Math.PI) / factor) + 1);
    }
}
