// Stand-in for FloatWindow (com.yhao.floatwindow): hears what happens to the float window.
package com.yhao.floatwindow;

public interface ViewStateListener {
    /**
     * This stub never calls onPositionUpdate, onMoveAnimStart or onMoveAnimEnd, since nothing
     * moves the window.
     */
    void onPositionUpdate(int x, int y);

    void onShow();

    void onHide();

    void onDismiss();

    void onMoveAnimStart();

    void onMoveAnimEnd();

    /** The app went to the background (no started activity left). */
    void onBackToDesktop();
}
