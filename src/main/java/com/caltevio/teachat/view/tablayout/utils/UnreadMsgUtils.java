package com.caltevio.teachat.view.tablayout.utils;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.caltevio.teachat.view.tablayout.widget.MsgView;

/**
 * Shows an unread count in a MsgView: 1 to 9 in an 18dp circle, 10 to 99 in a pill, more than 99
 * as "99+". A count of 0 or less hides the badge.
 */
public class UnreadMsgUtils {

    public static void show(MsgView msgView, int num) {
        if (msgView == null) {
            return;
        }
        if (num <= 0) {
            msgView.setVisibility(View.GONE);
            return;
        }
        DisplayMetrics dm = msgView.getResources().getDisplayMetrics();
        int padding = (int) (6 * dm.density);
        msgView.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams lp = msgView.getLayoutParams();
        if (num < 10) {
            msgView.setPadding(0, 0, 0, 0);
            msgView.setText(String.valueOf(num));
            if (lp != null) {
                lp.width = (int) (18 * dm.density);
            }
        } else {
            msgView.setPadding(padding, 0, padding, 0);
            msgView.setText(num > 99 ? "99+" : String.valueOf(num));
            if (lp != null) {
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }
        if (lp != null) {
            lp.height = (int) (18 * dm.density);
            msgView.setLayoutParams(lp);
        }
    }
}
