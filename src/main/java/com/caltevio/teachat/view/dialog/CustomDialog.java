/*
 * Copies every Builder setting into the dialog in its constructor. The Builder's values are
 * therefore read once, at build() time, and later Builder changes do not touch a built dialog. The
 * window is always centred and sized from width and height, which default to WRAP_CONTENT.
 */
package com.caltevio.teachat.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * A centred dialog over one layout, with the size, theme and outside-touch behaviour given to its
 * Builder.
 */
public class CustomDialog extends Dialog {

    private CustomDialog(Builder builder) {
        super(builder.context, builder.resStyle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(builder.view);
        // cancelTouchout defaults to false, so unless it is set an outside touch leaves the dialog
        // open. Back still cancels, as the Dialog default.
        setCanceledOnTouchOutside(builder.cancelTouchout);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = builder.width;
            lp.height = builder.height;
            window.setAttributes(lp);
        }
    }

    public static final class Builder {
        private final Context context;
        private int width = WindowManager.LayoutParams.WRAP_CONTENT;
        private int height = WindowManager.LayoutParams.WRAP_CONTENT;
        private boolean cancelTouchout;
        private View view;
        /**
         * 0 leaves the choice of theme to Dialog's default.
         */
        private int resStyle;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder view(int resView) {
            // Inflated with no parent. build() places this view in a new dialog on each call, so a
            // second build() needs a fresh view() first, because a view can have only one parent.
            view = LayoutInflater.from(context).inflate(resView, null);
            return this;
        }

        /** Height in pixels, or a LayoutParams constant such as WRAP_CONTENT. */
        public Builder heightpx(int val) {
            height = val;
            return this;
        }

        /** Width in pixels, or a LayoutParams constant such as WRAP_CONTENT. */
        public Builder widthpx(int val) {
            width = val;
            return this;
        }

        /** Width in dp. */
        public Builder widthdp(int val) {
            // Rounds to the nearest pixel: 300 dp at density 2.75 gives 825.0 + 0.5, which
            // truncates to 825.
            width = (int) (val * context.getResources().getDisplayMetrics().density + 0.5f);
            return this;
        }

        public Builder style(int resStyle) {
            this.resStyle = resStyle;
            return this;
        }

        /** Whether a touch outside the dialog closes it. */
        public Builder cancelTouchout(boolean val) {
            cancelTouchout = val;
            return this;
        }

        public CustomDialog build() {
            return new CustomDialog(this);
        }
    }
}
