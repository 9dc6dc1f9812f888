/*
 * Holds four float levels and a selection flag. The single constructor sets all of them, and
 * setters can change them later.
 */
package com.caltevio.teachat.bean;

/**
 * 美颜
 */
public class BeautyBean {
    /**
     * Levels are stored exactly as given; nothing clamps them or checks their range.
     */
    private float lighteningLevel;
    private float smoothnessLevel;
    private float rednessLevel;
    private float sharpnessLevel;
    /**
     * Read through isSel and written through setSel.
     */
    private boolean isSel;

    /**
     * Argument order is lightening, smoothness, redness, sharpness, then the flag. Swapping two
     * floats still compiles but fills the wrong fields.
     */
    public BeautyBean(float lighteningLevel, float smoothnessLevel, float rednessLevel, float sharpnessLevel, boolean isSel) {
        this.lighteningLevel = lighteningLevel;
        this.smoothnessLevel = smoothnessLevel;
        this.rednessLevel = rednessLevel;
        this.sharpnessLevel = sharpnessLevel;

        this.isSel = isSel;
    }

    public float getLighteningLevel() {
        return lighteningLevel;
    }

    public float getRednessLevel() {
        return rednessLevel;
    }

    public float getSharpnessLevel() {
        return sharpnessLevel;
    }

    public float getSmoothnessLevel() {
        return smoothnessLevel;
    }

    public boolean isSel() {
        return isSel;
    }

    public void setLighteningLevel(float lighteningLevel) {
        this.lighteningLevel = lighteningLevel;
    }

    public void setRednessLevel(float rednessLevel) {
        this.rednessLevel = rednessLevel;
    }

    public void setSel(boolean sel) {
        isSel = sel;
    }

    public void setSharpnessLevel(float sharpnessLevel) {
        this.sharpnessLevel = sharpnessLevel;
    }

    public void setSmoothnessLevel(float smoothnessLevel) {
        this.smoothnessLevel = smoothnessLevel;
    }
}
