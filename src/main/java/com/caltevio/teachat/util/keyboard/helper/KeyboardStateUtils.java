/*
 * Wires trigger views, an edit text and a panel layout so that a tap switches between a sub-panel
 * and the keyboard. KeyboardUtils moves the keyboard, and each switch is reported to an optional
 * listener. The multi-window flag is the only shared state: the activity sets it, and
 * KeyboardUtils' layout watcher reads it to decide whether a measured keyboard height can be used.
 */
package com.caltevio.teachat.util.keyboard.helper;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * Swaps a panel layout (holding sub-panels such as emoji or more) with the soft keyboard, so that
 * only one of them shows at a time.
 */
public class KeyboardStateUtils {
    /**
     * Static, so the value holds for the whole process until setMultiWindowMode is called again;
     * it starts false.
     */
    private static boolean multiWindowMode;

    /**
     * Told after each trigger tap: switchToPanel is true when a sub-panel now shows in place of the
     * keyboard, false when the keyboard comes back.
     */
    public interface EditFocusListener {
        void onFocusChange(View view, boolean switchToPanel);
    }

    /** A sub-panel of the panel layout and the view whose tap switches to it. */
    public static class PanelTriggerPair {
        final View panel;
        final View trigger;

        public PanelTriggerPair(View panel, View trigger) {
            this.panel = panel;
            this.trigger = trigger;
        }
    }

    /**
     * Wires the triggers: tapping one shows its sub-panel (hiding the keyboard and the other
     * sub-panels); tapping it again while its sub-panel shows brings the keyboard back. Touching
     * the edit text hides the panel layout, as the keyboard comes up.
     */
    public static void attachPanel(final View panelLayout, final EditText focusView, final EditFocusListener listener,
                                   final PanelTriggerPair... pairs) {
        for (final PanelTriggerPair pair : pairs) {
            // setOnClickListener replaces any listener the trigger already had, so a trigger
            // listed in two pairs keeps only the last pair's listener.
            pair.trigger.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean switchToPanel;
                    // A tap means going back to the keyboard only when both the layout and this
                    // pair's own sub-panel are visible. If another sub-panel is showing, the tap
                    // switches sub-panels instead.
                    if (panelLayout.getVisibility() == View.VISIBLE && pair.panel.getVisibility() == View.VISIBLE) {
                        panelLayout.setVisibility(View.GONE);
                        KeyboardUtils.showKeyboard(focusView);
                        switchToPanel = false;
                    } else {
                        // Every sub-panel except the tapped one is set to GONE, so at most one of
                        // them shows inside the layout.
                        for (PanelTriggerPair other : pairs) {
                            other.panel.setVisibility(other == pair ? View.VISIBLE : View.GONE);
                        }
                        KeyboardUtils.hideKeyboard(focusView);
                        panelLayout.setVisibility(View.VISIBLE);
                        switchToPanel = true;
                    }
                    if (listener != null) {
                        listener.onFocusChange(v, switchToPanel);
                    }
                }
            });
        }
        focusView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts only on ACTION_UP, and only while the layout shows. Returning false leaves
                // the event to the edit text, which still handles the touch itself.
                if (event.getAction() == MotionEvent.ACTION_UP && panelLayout.getVisibility() == View.VISIBLE) {
                    panelLayout.setVisibility(View.GONE);
                }
                return false;
            }
        });
    }

    /** Hides the panel layout and the keyboard of the focused view. */
    public static void hidePanel(View panelLayout) {
        // The view's context may be a wrapper around the activity. When no activity is found, only
        // the layout is hidden.
        Activity activity = findActivity(panelLayout.getContext());
        View focusView = activity == null ? null : activity.getCurrentFocus();
        if (focusView != null) {
            KeyboardUtils.hideKeyboard(focusView);
            focusView.clearFocus();
        }
        panelLayout.setVisibility(View.GONE);
    }

    /** Call from Activity.onMultiWindowModeChanged. */
    public static void setMultiWindowMode(boolean isInMultiWindowMode) {
        multiWindowMode = isInMultiWindowMode;
    }

    static boolean isMultiWindowMode() {
        return multiWindowMode;
    }

    private static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers one at a time, such as a theme wrapper around an activity,
        // and returns null once it reaches a context that is not a wrapper.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
