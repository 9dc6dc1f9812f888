/*
 * Fed by the layout watcher of KeyboardUtils.registerKeyboardListener. Height updates resize the
 * panel; showing changes hide it and are stored in keyboardShowing, the field recordKeyboardStatus
 * reads when the screen pauses.
 */
package com.caltevio.teachat.utils.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

/**
 * The keyboard-swapping panel for full-screen or translucent-status screens. Besides taking the
 * keyboard's height and hiding when the keyboard comes up, it remembers on pause whether the
 * keyboard was up: if it was not, the focus is cleared so that the keyboard does not pop up by
 * itself when the screen comes back.
 */
public class KPSwitchFSPanelLinearLayout extends LinearLayout implements IPanelHeightTarget {
    private boolean keyboardShowing;

    public KPSwitchFSPanelLinearLayout(Context context) {
        this(context, null);
    }

    public KPSwitchFSPanelLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KPSwitchFSPanelLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void refreshHeight(int panelHeight) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // A zero height, missing layout params or an unchanged height leave the layout alone. The
        // params are changed in place, so requestLayout is needed for the new height to apply.
        if (panelHeight > 0 && lp != null && lp.height != panelHeight) {
            lp.height = panelHeight;
            requestLayout();
        }
    }

    @Override
    public void onKeyboardShowing(boolean showing) {
        keyboardShowing = showing;
        // Only the keyboard coming up hides the panel; the keyboard going away never shows it
        // again, which is left to the trigger taps.
        if (showing && getVisibility() == VISIBLE) {
            setVisibility(GONE);
        }
    }

    /** Call from onPause of the screen that holds this panel. */
    public void recordKeyboardStatus(Window window) {
        View focusView = window.getCurrentFocus();
        if (focusView != null && !keyboardShowing) {
            focusView.clearFocus();
        }
    }
}
