/*
 * Implements IPanelHeightTarget for layouts without full-screen handling. Unlike the full-screen
 * variant, it keeps no keyboard state.
 */
package com.caltevio.teachat.utils.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A panel (emoji, more...) shown in place of the soft keyboard: it takes the keyboard's height
 * once known, and it is hidden when the keyboard comes up, so the two never show together.
 */
public class KPSwitchPanelLinearLayout extends LinearLayout implements IPanelHeightTarget {

    public KPSwitchPanelLinearLayout(Context context) {
        this(context, null);
    }

    public KPSwitchPanelLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KPSwitchPanelLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void refreshHeight(int panelHeight) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Skips zero and unchanged heights, so repeated layouts with the same keyboard height
        // cause no extra layout pass. The params are edited in place, hence requestLayout.
        if (panelHeight > 0 && lp != null && lp.height != panelHeight) {
            lp.height = panelHeight;
            requestLayout();
        }
    }

    @Override
    public void onKeyboardShowing(boolean showing) {
        // The keyboard going away does nothing here; showing the panel again is up to the trigger
        // taps.
        if (showing && getVisibility() == VISIBLE) {
            setVisibility(GONE);
        }
    }
}
