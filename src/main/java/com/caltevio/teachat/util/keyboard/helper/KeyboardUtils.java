/*
 * Drives the soft keyboard through InputMethodManager and detects it indirectly.
 * registerKeyboardListener installs a global layout listener on the content view; after each
 * layout it compares the window's height with its visible frame. The result is forwarded to an
 * IPanelHeightTarget and a KeyboardShowingListener.
 */
package com.caltevio.teachat.util.keyboard.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import com.caltevio.teachat.utils.keyboard.widget.IPanelHeightTarget;

/**
 * Soft keyboard helpers: show or hide it for a view, and watch a screen for it coming up or going
 * away.
 */
public class KeyboardUtils {

    public interface KeyboardShowingListener {
        void onKeyboardShowing(boolean isShowing);
    }

    public static void showKeyboard(View view) {
        // Focus comes first, since showSoftInput acts on the view that is to receive input.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, 0);
        }
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the window token, so any view attached to the same window can close the
            // keyboard.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Watches the activity's window: when the visible part shrinks by more than a fifth of the
     * window, the keyboard counts as showing and the difference as its height. The panel is told
     * both (the height only outside multi-window mode, where it is unreliable), then the listener
     * hears each change of showing. Returns the layout listener that does the watching.
     */
    public static ViewTreeObserver.OnGlobalLayoutListener registerKeyboardListener(Activity activity,
                                                                                final IPanelHeightTarget target,
                                                                                final KeyboardShowingListener listener) {
        final View contentView = activity.findViewById(android.R.id.content);
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            // The Rect is reused on every layout. lastShowing starts false, so nothing is reported
            // until the keyboard first appears.
            private final Rect visible = new Rect();
            private boolean lastShowing;

            @Override
            public void onGlobalLayout() {
                View rootView = contentView.getRootView();
                rootView.getWindowVisibleDisplayFrame(visible);
                int windowHeight = rootView.getHeight();
                if (windowHeight <= 0) {
                    return;
                }
                int keyboardHeight = windowHeight - visible.bottom;
                // Example: a 2000 px window whose visible frame ends at 1200 gives 800, which is
                // more than 2000 / 5 = 400, so the keyboard counts as showing. A frame ending at
                // 1880, as with a 120 px navigation bar, gives 120 and counts as hidden.
                boolean showing = keyboardHeight > windowHeight / 5;
                // The height is sent on every layout while the keyboard shows, not only when
                // showing changes, so a keyboard that changes height is followed.
                if (showing && target != null && !KeyboardStateUtils.isMultiWindowMode()) {
                    target.refreshHeight(keyboardHeight);
                }
                // Each transition is reported once; the target hears it first, then the listener.
                if (showing != lastShowing) {
                    lastShowing = showing;
                    if (target != null) {
                        target.onKeyboardShowing(showing);
                    }
                    if (listener != null) {
                        listener.onKeyboardShowing(showing);
                    }
                }
            }
        };
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        // Returned so the caller can remove it from the same view tree observer; nothing here
        // removes it.
        return layoutListener;
    }
}
