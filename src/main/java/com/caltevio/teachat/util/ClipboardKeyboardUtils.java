/*
 * Thin wrappers around the ClipboardManager and InputMethodManager system services; each call
 * fetches its service from the given context. copyTextWithToast copies the text and then shows a
 * toast, and the keyboard calls act on the focused view or window.
 */
package com.caltevio.teachat.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Copying text to the clipboard, and showing or hiding the soft keyboard.
 */
public class ClipboardKeyboardUtils {

    private ClipboardKeyboardUtils() {
    }

    public static void copyText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // "text" is only the clip's label, not its content, and a new clip replaces whatever was
        // on the clipboard before.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static void copyTextWithToast(Context context, String text, String toast) {
        copyText(context, text);
        ToastUtils.showToast(toast);
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A view that is not attached has no window token, and then nothing is hidden.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * The view should hold the focus, as the callers request it first.
     */
    public static void showKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT is a request the system may decline, for example when a hardware keyboard
        // is in use.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Shows the keyboard when it is hidden and hides it when it shows.
     */
    public static void toggleKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }
}
