/*
 * Shows short toasts from any thread. showToast and show route through s with the application
 * context, and s either shows the toast at once on the main thread or posts it to a handler bound
 * to the main looper.
 */
package com.caltevio.teachat.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.caltevio.teachat.MyApplication;

/**
 * Short toasts with the application context. Calls from a worker thread are posted to the main
 * thread.
 */
public class ToastUtils {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void showToast(final String msg) {
        s(MyApplication.getAppContext(), msg);
    }

    public static void show(String msg) {
        showToast(msg);
    }

    public static void s(Context context, final String msg) {
        // Only the application context is kept, so a posted toast holds no reference to an
        // activity that may finish before the toast runs.
        final Context appContext = context.getApplicationContext();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
