// Stand-in for FloatWindow (com.yhao.floatwindow): the window itself. Shown with the window manager
// as an application overlay; if the system refuses the overlay, it stays hidden. Unless desktop show
// is set, it hides while the app is in the background and comes back with it.
package com.yhao.floatwindow;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

class FloatWindowImpl extends IFloatWindow {

    private final FloatWindow.B b;
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params;
    private final Application application;
    private final Application.ActivityLifecycleCallbacks lifecycle;
    private boolean added;
    private boolean showing;
    private boolean hiddenInBackground;
    private int startedActivities = 1;

    FloatWindowImpl(FloatWindow.B b) {
        this.b = b;
        Context context = b.context.getApplicationContext() != null ? b.context.getApplicationContext() : b.context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The type is always TYPE_APPLICATION_OVERLAY here. The library picks the window type by
        // Android version and asks for the overlay permission, while this stub leaves the window
        // hidden when addView fails.
        params = new WindowManager.LayoutParams(b.width, b.height, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = b.x;
        params.y = b.y;
        application = context instanceof Application ? (Application) context : null;
        lifecycle = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
                if (startedActivities == 1 && hiddenInBackground) {
                    hiddenInBackground = false;
                    show();
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
                if (startedActivities == 0) {
                    if (!b.desktopShow && showing) {
                        hide();
                        hiddenInBackground = true;
                    }
                    if (b.viewStateListener != null) {
                        b.viewStateListener.onBackToDesktop();
                    }
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        };
        if (application != null) {
            application.registerActivityLifecycleCallbacks(lifecycle);
        }
    }

    @Override
    public void show() {
        if (showing) {
            return;
        }
        if (!added) {
            try {
                windowManager.addView(b.view, params);
                added = true;
            } catch (RuntimeException e) {
                Log.e("FloatWindow", "overlay refused, the window stays hidden", e);
                return;
            }
        } else {
            b.view.setVisibility(View.VISIBLE);
        }
        showing = true;
        if (b.viewStateListener != null) {
            b.viewStateListener.onShow();
        }
    }

    private void hide() {
        if (!showing) {
            return;
        }
        b.view.setVisibility(View.INVISIBLE);
        showing = false;
        if (b.viewStateListener != null) {
            b.viewStateListener.onHide();
        }
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    void dismiss() {
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(lifecycle);
        }
        if (added) {
            windowManager.removeView(b.view);
            added = false;
        }
        showing = false;
        if (b.viewStateListener != null) {
            b.viewStateListener.onDismiss();
        }
    }
}
