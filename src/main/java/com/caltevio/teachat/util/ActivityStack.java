/*
 * Tracks live activities in a process-wide singleton so a flow can finish them together.
 * addActivity drops stale weak references while it scans for a duplicate. finishAll finishes what
 * is left, newest first, and then clears the list. exitApp runs finishAll before it ends the
 * process, and every list access goes through the instance lock.
 */
package com.caltevio.teachat.util;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's open activities, so a flow (login, logout, exit) can close them all at once.
 * Activities are held weakly: one that is gone or destroyed is dropped on the next add.
 */
public class ActivityStack {
    private static ActivityStack instance;
    /**
     * Weak references let a destroyed activity be garbage-collected even when nobody removes it,
     * and the list runs from oldest to newest.
     */
    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    private ActivityStack() {
    }

    public static synchronized ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    /**
     * Adding an activity that is already held does nothing, so it is finished once.
     */
    public synchronized void addActivity(Activity activity) {
        // The scan runs from the end, so removing entry i never shifts the entries still to be
        // visited.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity held = activities.get(i).get();
            if (held == null || held.isDestroyed()) {
                activities.remove(i);
            } else if (held == activity) {
                return;
            }
        }
        activities.add(new WeakReference<>(activity));
    }

    /**
     * Finishes every held activity, newest first, and empties the stack.
     */
    public synchronized void finishAll() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i).get();
            // Activities that are already closing are skipped, so finish is never called twice on
            // them.
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    /**
     * Finishes every activity and ends the app's process.
     */
    public void exitApp(Context context) {
        finishAll();
        Process.killProcess(Process.myPid());
    }
}
