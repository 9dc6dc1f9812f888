/*
 * Wraps an inflated layout in a dialog whose window the Builder creates on demand. The Builder
 * owns the content view and, after the first show(), the single CommonDialog built around it. So
 * dismiss(), cancel() and setCancelableBack() all act on that one instance; before the first
 * show() they only record state or do nothing. Clicks on the chosen views are routed back through
 * the Builder to one listener.
 */
package com.caltevio.teachat.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.caltevio.teachat.network.UrlUtils;

/**
 * A dialog over one layout, set up through its Builder.
 */
public class CommonDialog extends Dialog {

    private CommonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Inflates the layout at once, so its views can be looked up and filled before the dialog is
     * shown; show() builds the dialog on the first call and shows it again on later calls. The
     * views named by setListenItem report their clicks to the OnAllItemClickListener.
     */
    public static class Builder {

        /**
         * Receives the Builder as well, so a handler can read or change other views, or close the
         * dialog.
         */
        public interface OnAllItemClickListener {
            void handleClick(Builder builder, View view);
        }

        private final Context context;
        private final View contentView;
        private final int styleId;
        private boolean cancelableBack = true;
        private int gravity = Gravity.CENTER;
        private int[] listenedItems;
        private OnAllItemClickListener listener;
        /**
         * Null until the first show(); every later show() reuses it.
         */
        private CommonDialog dialog;

        public Builder(Context context, int layoutId) {
            this(context, layoutId, 0);
        }

        public Builder(Context context, int layoutId, int styleId) {
            this.context = context;
            this.styleId = styleId;
            // Inflated with no parent, so the root's layout_ attributes are not applied. The
            // window's WRAP_CONTENT size set in build() governs instead.
            this.contentView = LayoutInflater.from(context).inflate(layoutId, null);
        }

        /**
         * Works before or after show(), because the shown dialog displays this same view. An id
         * that is missing or not a TextView is ignored.
         */
        public Builder setText(int viewId, CharSequence text) {
            View view = contentView.findViewById(viewId);
            if (view instanceof TextView) {
                ((TextView) view).setText(text);
            }
            return this;
        }

        /** Loads the picture at url (a path on the media server or a full address). */
        public Builder setImage(int viewId, String url) {
            View view = contentView.findViewById(viewId);
            if (view instanceof ImageView) {
                Glide.with(context).load(UrlUtils.toFullUrl(url)).into((ImageView) view);
            }
            return this;
        }

        /** Whether back and a touch outside close the dialog. */
        public Builder setCancelableBack(boolean cancelable) {
            this.cancelableBack = cancelable;
            if (dialog != null) {
                dialog.setCancelable(cancelable);
                dialog.setCanceledOnTouchOutside(cancelable);
            }
            return this;
        }

        /**
         * Read only when the dialog is first built, so a later call does not move a dialog that
         * has already been shown.
         */
        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * The ids get click handlers only when the dialog is first built. Ids with no matching
         * view in the layout are skipped.
         */
        public Builder setListenItem(int[] viewIds) {
            this.listenedItems = viewIds;
            return this;
        }

        public Builder setListener(OnAllItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public View findViewById(int viewId) {
            return contentView.findViewById(viewId);
        }

        /**
         * Applies gravity, size, cancel flags and click wiring once. Later calls return the
         * existing dialog unchanged.
         */
        private CommonDialog build() {
            if (dialog == null) {
                dialog = new CommonDialog(context, styleId);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(contentView);
                dialog.setCancelable(cancelableBack);
                dialog.setCanceledOnTouchOutside(cancelableBack);
                Window window = dialog.getWindow();
                if (window != null) {
                    if (styleId == 0) {
                        // With the default theme the window's own background is cleared, so only
                        // the layout's background shows.
                        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    }
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.gravity = gravity;
                    lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    window.setAttributes(lp);
                }
                if (listenedItems != null) {
                    for (int id : listenedItems) {
                        View item = contentView.findViewById(id);
                        if (item != null) {
                            item.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The listener is read at click time, so setListener() may be
                                    // called after show().
                                    if (listener != null) {
                                        listener.handleClick(Builder.this, v);
                                    }
                                }
                            });
                        }
                    }
                }
            }
            return dialog;
        }

        public CommonDialog show() {
            build().show();
            return dialog;
        }

        public void dismiss() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        public void cancel() {
            if (dialog != null) {
                dialog.cancel();
            }
        }
    }
}
