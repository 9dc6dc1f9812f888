// Stand-in for FloatWindow (com.yhao.floatwindow): one small window floating over the app, added to
// the window manager as an application overlay. Dragging and move animations are not done, so the
// move type and move style are accepted and have no effect.
package com.yhao.floatwindow;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class FloatWindow {

    /**
     * This stub holds a single window. The library keys windows by tag (setTag, get(tag),
     * destroy(tag)).
     */
    private static IFloatWindow window;

    public static B with(Context applicationContext) {
        return new B(applicationContext);
    }

    /** The window built last, or null before build() and after destroy(). */
    public static IFloatWindow get() {
        return window;
    }

    /** Removes the window; it has to be built again to be shown. */
    public static void destroy() {
        if (window != null) {
            window.dismiss();
            window = null;
        }
    }

    public static class B {
        final Context context;
        View view;
        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        int x;
        int y;
        boolean desktopShow;
        ViewStateListener viewStateListener;

        B(Context context) {
            this.context = context;
        }

        public B setView(View view) {
            this.view = view;
            return this;
        }

        public B setWidth(int width) {
            this.width = width;
            return this;
        }

        public B setHeight(int height) {
            this.height = height;
            return this;
        }

        public B setX(int x) {
            this.x = x;
            return this;
        }

        public B setY(int y) {
            this.y = y;
            return this;
        }

        public B setMoveType(int moveType, int slideLeftMargin, int slideRightMargin) {
            return this;
        }

        public B setMoveStyle(long duration, TimeInterpolator interpolator) {
            return this;
        }

        /** true: the window stays shown while the app is in the background. */
        public B setDesktopShow(boolean desktopShow) {
            this.desktopShow = desktopShow;
            return this;
        }

        public B setViewStateListener(ViewStateListener listener) {
            this.viewStateListener = listener;
            return this;
        }

        /** Creates the window (hidden until show()), replacing one built before. */
        public void build() {
            if (view == null) {
                throw new IllegalArgumentException("View has not been set!");
            }
            // Building again replaces the old window here. The library throws
            // IllegalArgumentException when a window with the same tag already exists.
            destroy();
            window = new FloatWindowImpl(this);
        }
    }
}
