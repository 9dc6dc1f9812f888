/*
 * Sends share outcomes to registered listeners through one process-wide instance. Listeners are
 * held in a static list, so they stay registered until removeListener is called. Adding a listener
 * that is already present does nothing. Each notify method calls the matching method on every
 * listener, in the order they were added.
 */
package com.caltevio.teachat.helper.share;

import android.annotation.SuppressLint;
import android.content.Context;

import java.util.ArrayList;

public class ShareNotifier {
    @SuppressLint("StaticFieldLeak")
    private static ShareNotifier instance;
    private Context context;

    private static final ArrayList<ShareListener> listeners = new ArrayList<ShareListener>();

    /**
     * Only the first call's context is kept; contexts passed later are ignored.
     */
    public static synchronized ShareNotifier getInstance(Context context) {
        if (instance == null) {
            instance = new ShareNotifier(context);
        }
        return instance;
    }

    private ShareNotifier(Context context) {
        this.context = context;
    }

    public void notifyError(String msg) {
        for (ShareListener listener : listeners) {
            listener.onError(msg);
        }
    }

    public void addListener(ShareListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void notifySuccess(String data) {
        for (ShareListener listener : listeners) {
            listener.onSuccess2(data);
        }
    }

    public void notifyComplete() {
        for (ShareListener listener : listeners) {
            listener.onComplete();
        }
    }

    public void removeListener(ShareListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }
}
