package com.caltevio.teachat.support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltevio.teachat.SplashActivity;
import com.caltevio.teachat.prefs.AppSettings;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import server.BackendServer;

/**
 * Plays the host's part around the app under Robolectric: starts the backend stand-in, launches
 * activities the way Android does (the launcher intent, then every intent the app starts), takes
 * down finished ones with their windows, lets time pass while background work answers, and finds,
 * taps and types into views by their id names. No app logic lives here.
 */
public final class AppDriver {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private boolean allowPermissions = true;
    private final java.util.Map<Activity, Object[]> callers = new java.util.HashMap<>();
    private final java.util.Set<Activity> stopped = new java.util.HashSet<>();

    /** Every activity a driver started and that is not destroyed yet, across tests. */
    private static final List<ActivityController<? extends Activity>> LIVE = new ArrayList<>();

    public AppDriver() {
        BackendServer.start();
        // Screens left by an earlier test (same process) go away first, so that they stop
        // listening on the app's event bus and chat client.
        for (ActivityController<? extends Activity> c : new ArrayList<>(LIVE)) {
            try {
                c.get().finish();
                c.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already gone with its test's environment
            }
        }
        LIVE.clear();
        phone();
    }

    /**
     * What a phone has and Robolectric does not give by itself: it plays whatever sound it is
     * given (ringtones, voice messages), its storage is mounted, and its album holds two pictures
     * and a video.
     */
    private static void phone() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        try {
            Album.FILES.clear();
            Album.add("sea.png", "image/png", 800, 600, 0);
            Album.add("hill.png", "image/png", 600, 800, 0);
            Album.add("clip.mp4", "video/mp4", 640, 360, 8000);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        android.content.ContentProvider media = ShadowContentResolver.getProvider(
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (!(media instanceof Album)) {
            Album.store = media;
            Robolectric.setupContentProvider(Album.class, "media");
        }
    }

    /** A fresh backend (the seed data) and a fresh driver. */
    public static AppDriver fresh() {
        BackendServer.start();
        BackendServer.reset();
        return new AppDriver();
    }

    /** Another user signs up with a code and completes the profile as a woman; returns the new id. */
    public static int register(String phone, String nickname) {
        post(0, "logout", "mobile", phone);
        String reply = post(0, "user", "mobile", phone, "code", BackendServer.codeFor(phone));
        int id = com.google.gson.JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("data").getAsJsonObject("user").get("user_id").getAsInt();
        post(id, "submit-report", "nickname", nickname, "sex", "女", "birthday", "1999-01-01");
        return id;
    }

    /**
     * A call to the backend stand-in made by another user's app (a test's own call): a form POST
     * to that path with the given key/value pairs; returns the reply body.
     */
    public static String post(int userId, String path, String... keyValues) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < keyValues.length; i += 2) {
                body.append(body.length() == 0 ? "" : "&").append(java.net.URLEncoder.encode(keyValues[i], "UTF-8"))
                        .append('=').append(java.net.URLEncoder.encode(keyValues[i + 1], "UTF-8"));
            }
            java.net.HttpURLConnection connection = (java.net.HttpURLConnection)
                    new java.net.URL(BackendServer.start() + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("userid", String.valueOf(userId));
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setDoOutput(true);
            connection.getOutputStream().write(body.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
            try (java.io.InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the launcher activity, as a tap on the app's icon does. */
    public Activity launch() {
        for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
            c.get().finish();
        }
        settle(200);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        push(Robolectric.buildActivity(SplashActivity.class, intent));
        settle(1500);
        return current();
    }

    /**
     * A user saved by an earlier sign-in (the fields the app's login screens store), so the
     * launcher goes straight on to the main screen.
     */
    public Activity launchSignedIn(int userId, String sex) {
        AppSettings.setAgreeProtocol(true);
        AppSettings.setUserId(userId);
        AppSettings.setSex(sex);
        launch();
        return current();
    }

    /** Starts an activity from an intent the app's own code builds, then lets it load. */
    public Activity start(Intent intent) {
        RuntimeEnvironment.getApplication().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        settle(1500);
        return current();
    }

    /** A tap on the view: a view that takes no clicks passes the touch on to its parents. */
    public void tap(String id) {
        View view = onTop(find(id));
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle(1500);
    }

    /**
     * The user holds the view pressed for that long, then lifts the finger. Frames come at the
     * display's pace meanwhile (Robolectric would play an animation, such as a record button's
     * ring, through at once).
     */
    public void hold(String id, long ms) {
        View view = onTop(find(id));
        boolean paused = ShadowChoreographer.isPaused();
        ShadowChoreographer.setPaused(true);
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        settle(ms);
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        settle(1500);
        ShadowChoreographer.setPaused(paused);
    }

    public void type(String id, String text) {
        ((EditText) onTop(find(id))).setText(text);
        settle(1500);
    }

    /** A dialog covers the windows under it: only the top window takes taps and typing. */
    private static View onTop(View view) {
        List<View> roots = roots();
        if (!roots.isEmpty() && view.getRootView() != roots.get(roots.size() - 1)) {
            throw new IllegalStateException(view + " is covered by another window");
        }
        return view;
    }

    public void row(String id, int position) {
        View list = onTop(find(id));
        if (list instanceof RecyclerView) {
            RecyclerView.ViewHolder holder = ((RecyclerView) list).findViewHolderForAdapterPosition(position);
            if (holder == null) {
                throw new IllegalStateException("row " + position + " of " + id + " is not shown");
            }
            holder.itemView.performClick();
        } else if (list instanceof AbsListView) {
            AbsListView listView = (AbsListView) list;
            View row = listView.getChildAt(position - listView.getFirstVisiblePosition());
            listView.performItemClick(row, position, listView.getItemIdAtPosition(position));
        } else {
            throw new IllegalStateException(id + " is not a list");
        }
        settle(1500);
    }

    /** The back key: to the top dialog or popup if one is shown, else to the activity. */
    public void back() {
        List<View> roots = roots();
        View top = roots.isEmpty() ? null : roots.get(roots.size() - 1);
        if (top != null && !stack.isEmpty() && top != current().getWindow().getDecorView()) {
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else if (!stack.isEmpty()) {
            current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        settle(1500);
    }

    /** Clicks the view showing exactly that text (or its clickable parent) in the top window. */
    public void tapText(String text) {
        List<View> roots = roots();
        if (!roots.isEmpty()) {
            // Compared as the screen prints it (a tab titled "  视频" reads 视频).
            View view = onScreen(roots.get(roots.size() - 1),
                    v -> v instanceof TextView && text.equals(printed(((TextView) v).getText())));
            if (view != null) {
                while (!view.isClickable() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                view.performClick();
                settle(1500);
                return;
            }
        }
        throw new IllegalStateException("no visible text " + text + " in the top window of " + current());
    }

    /**
     * Lets that much time pass on the main looper while background work (HTTP, timers) answers;
     * then, for at most ten seconds more, until the backend and the app's worker threads have been
     * quiet for eight steps in a row. Time is counted in steps of at most 100 ms, so a pause of the
     * whole JVM (a collection, a busy machine) does not count as time the app had.
     */
    public void settle(long ms) {
        long limit = System.currentTimeMillis() + ms + 10_000;
        long tick = System.currentTimeMillis();
        long waited = 0;
        int quiet = 0;
        // A thread already busy when the wait begins (one an earlier screen left spinning) is not
        // work this step started.
        java.util.Set<Thread> before = busyWorkers();
        while (true) {
            // The app's clock moves as the wall clock does, however slow the machine is.
            long now0 = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(10, now0 - tick)));
            waited += Math.min(100, Math.max(10, now0 - tick));
            tick = now0;
            followActivities();
            drawFrame();
            java.util.Set<Thread> busy = busyWorkers();
            busy.removeAll(before);
            quiet = BackendServer.busy(100) || !busy.isEmpty() ? 0 : quiet + 1;
            if (System.currentTimeMillis() >= limit || (waited >= ms && quiet >= 8)) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * The threads other than this one that are running the app's code or its libraries' (HTTP, Rx,
     * payment, the picture picker and cropper).
     */
    private static java.util.Set<Thread> busyWorkers() {
        java.util.Set<Thread> busy = new java.util.HashSet<>();
        for (java.util.Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            Thread.State state = entry.getKey().getState();
            if (entry.getKey() == Thread.currentThread()
                    || (state != Thread.State.RUNNABLE && state != Thread.State.BLOCKED)) {
                continue;
            }
            for (StackTraceElement frame : entry.getValue()) {
                String name = frame.getClassName();
                if (name.startsWith("com.caltevio.") || name.startsWith("okhttp3.") || name.startsWith("retrofit2.")
                        || name.startsWith("io.reactivex.") || name.startsWith("com.alipay.")
                        || name.startsWith("com.luck.") || name.startsWith("com.yalantis.")) {
                    busy.add(entry.getKey());
                    break;
                }
            }
        }
        return busy;
    }

    /**
     * Draws every window once, as the display does each frame: scrolling animations (a ViewPager
     * moving to another page, a list's smooth scroll) advance only while their view is drawn.
     */
    private static void drawFrame() {
        for (View root : roots()) {
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                // A new canvas each frame: the host's canvas keeps a note of everything drawn on it.
                root.draw(new android.graphics.Canvas(
                        android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888)));
            }
        }
    }

    /** The activity on top, or null when the app has none left. */
    /** A configuration change (another language, night mode): the top screen is rebuilt from its saved state. */
    public void recreate() {
        stack.get(stack.size() - 1).recreate();
        settle(500);
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    public String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The view with that id name shown in the topmost window that has it ("android:x" for framework ids). */
    public View find(String name) {
        View view = findOrNull(name);
        if (view == null) {
            throw new IllegalStateException("no visible view with id " + name + " on " + current());
        }
        return view;
    }

    public View findOrNull(String name) {
        Context app = RuntimeEnvironment.getApplication();
        int id = name.startsWith("android:")
                ? app.getResources().getIdentifier(name.substring(8), "id", "android")
                : app.getResources().getIdentifier(name, "id", app.getPackageName());
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0 && id != 0; i--) {
            // A gone copy, or one on a pager's page off screen, is not the one the user sees.
            View view = onScreen(roots.get(i), v -> v.getId() == id);
            if (view == null) {
                view = roots.get(i).findViewById(id);
            }
            if (view != null && view.isShown()) {
                return view;
            }
        }
        return null;
    }

    /** The first view in that window that the user sees and that passes the test. */
    private static View onScreen(View view, java.util.function.Predicate<View> test) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        if (test.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = onScreen(group.getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public String text(String id) {
        return ((TextView) find(id)).getText().toString();
    }

    /** The texts a user sees in each window, bottom window first. */
    public List<List<String>> windowTexts() {
        List<List<String>> all = new ArrayList<>();
        for (View root : roots()) {
            List<String> texts = new ArrayList<>();
            collectTexts(root, texts);
            all.add(texts);
        }
        return all;
    }

    /** Everything a user sees, in one string. */
    public String screen() {
        StringBuilder builder = new StringBuilder();
        for (List<String> texts : windowTexts()) {
            builder.append(String.join(" | ", texts)).append('\n');
        }
        return builder.toString();
    }

    /** The root views of all windows shown, bottom to top. */
    @SuppressWarnings("unchecked")
    public static List<View> roots() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            List<View> shown = new ArrayList<>();
            for (View view : (List<View>) views.get(instance)) {
                if (view.getVisibility() == View.VISIBLE && view.isAttachedToWindow()) {
                    shown.add(view);
                }
            }
            // Android stacks an activity's own window (TYPE_BASE_APPLICATION) under its dialogs
            // and popups whatever the order they were added in.
            shown.sort(Comparator.comparingInt(AppDriver::windowType));
            return shown;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static int windowType(View root) {
        ViewGroup.LayoutParams params = root.getLayoutParams();
        return params instanceof WindowManager.LayoutParams ? ((WindowManager.LayoutParams) params).type : 0;
    }

    private void push(ActivityController<? extends Activity> controller) {
        // The screen underneath goes to the background, as on Android.
        if (!stack.isEmpty() && !current().isFinishing() && stopped.add(current())) {
            stack.get(stack.size() - 1).pause().stop();
        }
        stack.add(controller);
        LIVE.add(controller);
        controller.create().start().postCreate(null).resume();
        // A device lays a new screen out in its first frame, before a reply to what it asked for
        // on resume can arrive; Robolectric would run an early reply first. So the window is added
        // and its first traversal runs now.
        View decor = controller.get().getWindow().getDecorView();
        controller.get().getWindow().getAttributes().type = WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
        org.robolectric.util.ReflectionHelpers.setField(controller.get(), "mDecor", decor);
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(Activity.class, controller.get(), "makeVisible");
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(decor.getParent(), "doTraversal");
        controller.visible().topActivityResumed(true);
    }

    /** Starts the activities the app asked for and takes down the ones it finished. */
    private void followActivities() {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // The same start is also kept in the for-result queue, with its request code.
            Activity caller = current();
            ShadowActivity.IntentForResult started = caller == null ? null : shadowOf(caller).getNextStartedActivityForResult();
            int requestCode = started != null && started.intent.filterEquals(next) ? started.requestCode : -1;
            ComponentName component = next.getComponent();
            if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                answerPermissions();
                continue;
            }
            if (component == null) {
                System.out.println("   (intent for another app: " + next + ")");
                continue;
            }
            try {
                Class<? extends Activity> cls = Class.forName(component.getClassName()).asSubclass(Activity.class);
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, next);
                if (requestCode >= 0) {
                    callers.put(controller.get(), new Object[]{caller, next});
                }
                push(controller);
            } catch (ClassNotFoundException e) {
                System.out.println("   (no activity " + component.getClassName() + ")");
            }
        }
        for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
            if (c.get().isFinishing()) {
                stack.remove(c);
                LIVE.remove(c);
                if (stopped.remove(c.get())) {
                    c.destroy();
                } else {
                    c.pause().stop().destroy();
                }
                // As Android does, a finished activity's windows (its dialogs too) go with it.
                for (View root : roots()) {
                    if (activityOf(root.getContext()) == c.get() && root != c.get().getWindow().getDecorView()) {
                        c.get().getWindowManager().removeViewImmediate(root);
                    }
                }
                // One started for a result hands it back to the activity that asked.
                Object[] asked = callers.remove(c.get());
                if (asked != null && stack.contains(controllerOf((Activity) asked[0]))) {
                    shadowOf((Activity) asked[0]).receiveResult((Intent) asked[1],
                            shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
                }
                ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
                if (below != null && !below.get().isFinishing() && stopped.remove(below.get())) {
                    below.restart().resume();
                }
            }
        }
    }

    private ActivityController<? extends Activity> controllerOf(Activity activity) {
        for (ActivityController<? extends Activity> c : stack) {
            if (c.get() == activity) {
                return c;
            }
        }
        return null;
    }

    /** How the user answers the system's permission prompts from now on (allow by default). */
    public void allowPermissions(boolean allow) {
        allowPermissions = allow;
    }

    /** The system's permission prompt, answered as set by allowPermissions. */
    private void answerPermissions() {
        Activity activity = current();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, allowPermissions ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allowPermissions) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        System.out.println("   (permissions " + (allowPermissions ? "allowed" : "denied") + ": "
                + String.join(", ", request.requestedPermissions) + ")");
        // Back through the activity's own dispatch, which also ends its pending request.
        Intent answer = new Intent("android.content.pm.action.REQUEST_PERMISSIONS")
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        try {
            java.lang.reflect.Method dispatch = Activity.class.getDeclaredMethod("dispatchRequestPermissionsResult", int.class, Intent.class);
            dispatch.setAccessible(true);
            dispatch.invoke(activity, request.requestCode, answer);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText();
            if (text != null && text.length() > 0) {
                texts.add(printed(text));
            } else if (textView.getHint() != null && textView.getHint().length() > 0) {
                texts.add("[" + textView.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    /** A text as the screen prints it: runs of spaces and line breaks as one space, trimmed. */
    private static String printed(CharSequence text) {
        return text.toString().replaceAll("\\s+", " ").trim();
    }
}
