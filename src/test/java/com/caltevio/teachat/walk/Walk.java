package com.caltevio.teachat.walk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltevio.teachat.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.BackendServer;

/**
 * The start command (host side only): starts the backend stand-in, launches the app's launcher
 * activity under Robolectric with MyApplication from the manifest, and walks the step file named
 * by -Dwalk (one step a line):
 * <pre>
 *   tap &lt;id&gt;            click the view with that id name (topmost window first)
 *   type &lt;id&gt; &lt;text&gt;    set the text of that EditText
 *   row &lt;id&gt; &lt;n&gt;        click row n of that list (RecyclerView or ListView)
 *   back                 press back (closes the top dialog first)
 *   wait &lt;ms&gt;           let that much time pass
 *   launch               start the launcher activity again (a second launch)
 *   set &lt;name&gt; &lt;value&gt;  set a system property (e.g. teachat.carrier.phone for the carrier stand-in)
 * </pre>
 * After each step it prints the screen's class, the toast shown, the visible texts, and writes
 * target/walk/step-NN.png. With -Dwalk.log=1 the app's log goes to the output too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Walk {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private String lastToast;
    private int step;

    @Test
    public void walk() throws Exception {
        if (System.getProperty("walk.log") != null) {
            org.robolectric.shadows.ShadowLog.stream = System.out;
        }
        BackendServer.start();
        File out = new File("target/walk");
        out.mkdirs();
        List<String> steps = new ArrayList<>();
        String file = System.getProperty("walk");
        if (file != null) {
            steps = Files.readAllLines(new File(file).toPath(), StandardCharsets.UTF_8);
        }
        run("launch");
        for (String line : steps) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            run(line);
        }
    }

    private void run(String line) throws Exception {
        String[] parts = line.split("\\s+", 3);
        switch (parts[0]) {
            case "launch":
                Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                        .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
                for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
                    c.get().finish();
                }
                settle(200);
                push(Robolectric.buildActivity(SplashActivity.class, intent));
                break;
            case "tap":
                find(parts[1]).performClick();
                break;
            case "type":
                ((EditText) find(parts[1])).setText(parts.length > 2 ? parts[2] : "");
                break;
            case "row":
                clickRow(find(parts[1]), Integer.parseInt(parts[2]));
                break;
            case "back":
                back();
                break;
            case "wait":
                settle(Long.parseLong(parts[1]));
                break;
            case "set":
                System.setProperty(parts[1], parts.length > 2 ? parts[2] : "");
                break;
            default:
                throw new IllegalArgumentException("unknown step: " + line);
        }
        settle(1500);
        report(line);
    }

    private void push(ActivityController<? extends Activity> controller) {
        stack.add(controller);
        controller.setup();
    }

    /** Lets time pass on the main looper while background work (HTTP, timers) finishes. */
    private void settle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            followActivities();
            if (System.currentTimeMillis() >= end) {
                break;
            }
            Thread.sleep(50);
        }
    }

    /** Starts the activities the app asked for and takes down the ones it finished. */
    private void followActivities() {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            ComponentName component = next.getComponent();
            if (component == null) {
                System.out.println("   (intent for another app: " + next + ")");
                continue;
            }
            try {
                Class<? extends Activity> cls = Class.forName(component.getClassName()).asSubclass(Activity.class);
                push(Robolectric.buildActivity(cls, next));
            } catch (ClassNotFoundException e) {
                System.out.println("   (no activity " + component.getClassName() + ")");
            }
        }
        for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
            if (c.get().isFinishing()) {
                stack.remove(c);
                c.pause().stop().destroy();
                // As Android does, a finished activity's windows (its dialogs too) go with it.
                for (View root : roots()) {
                    if (activityOf(root.getContext()) == c.get() && root != c.get().getWindow().getDecorView()) {
                        c.get().getWindowManager().removeViewImmediate(root);
                    }
                }
                if (!stack.isEmpty()) {
                    top().resume();
                }
            }
        }
    }

    private static Activity activityOf(android.content.Context context) {
        while (context instanceof android.content.ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private ActivityController<? extends Activity> top() {
        return stack.get(stack.size() - 1);
    }

    private void back() {
        List<View> roots = roots();
        View topRoot = roots.isEmpty() ? null : roots.get(roots.size() - 1);
        if (topRoot != null && !stack.isEmpty() && topRoot != top().get().getWindow().getDecorView()) {
            topRoot.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
            topRoot.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        } else if (!stack.isEmpty()) {
            top().get().onBackPressed();
        }
    }

    private void clickRow(View list, int position) {
        if (list instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) list;
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
            if (holder == null) {
                throw new IllegalStateException("row " + position + " is not shown");
            }
            holder.itemView.performClick();
        } else if (list instanceof AbsListView) {
            AbsListView listView = (AbsListView) list;
            View row = listView.getChildAt(position - listView.getFirstVisiblePosition());
            listView.performItemClick(row, position, listView.getItemIdAtPosition(position));
        } else {
            throw new IllegalStateException("not a list: " + list);
        }
    }

    /** The view with that id name, searched from the topmost window down. */
    private View find(String name) {
        // "android:button1" names a framework id; any other name one of the app's ids.
        int id = name.startsWith("android:")
                ? RuntimeEnvironment.getApplication().getResources().getIdentifier(name.substring(8), "id", "android")
                : RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = id == 0 ? null : roots.get(i).findViewById(id);
            if (view != null && view.isShown()) {
                return view;
            }
        }
        throw new IllegalStateException("no visible view with id " + name);
    }

    /** The root views of all windows shown, bottom to top. */
    @SuppressWarnings("unchecked")
    private static List<View> roots() {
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
            // Android stacks an activity's own window (TYPE_BASE_APPLICATION) under its dialogs and
            // popups whatever the order they were added in.
            shown.sort(java.util.Comparator.comparingInt(Walk::windowType));
            return shown;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int windowType(View root) {
        ViewGroup.LayoutParams params = root.getLayoutParams();
        return params instanceof android.view.WindowManager.LayoutParams ? ((android.view.WindowManager.LayoutParams) params).type : 0;
    }

    private void report(String line) throws Exception {
        step++;
        String screen = stack.isEmpty() ? "(no activity)" : top().get().getClass().getSimpleName();
        System.out.println(String.format("== %02d %-28s -> %s", step, line, screen));
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) {
            System.out.println("   toast: " + toast);
        }
        lastToast = toast;
        List<View> roots = roots();
        for (View root : roots) {
            List<String> texts = new ArrayList<>();
            collectTexts(root, texts);
            System.out.println("   " + (root == roots.get(0) ? "screen" : "window") + ": " + String.join(" | ", texts));
        }
        if (!roots.isEmpty()) {
            View base = roots.get(0);
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, base.getWidth()), Math.max(1, base.getHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            for (View root : roots) {
                android.graphics.Rect at = new android.graphics.Rect(0, 0, root.getWidth(), root.getHeight());
                if (root != base) {
                    canvas.drawColor(0x66000000);
                    if (root.getLayoutParams() instanceof android.view.WindowManager.LayoutParams) {
                        android.view.WindowManager.LayoutParams params = (android.view.WindowManager.LayoutParams) root.getLayoutParams();
                        int gravity = params.gravity == 0 ? android.view.Gravity.CENTER : params.gravity;
                        android.view.Gravity.apply(gravity, root.getWidth(), root.getHeight(),
                                new android.graphics.Rect(0, 0, base.getWidth(), base.getHeight()), params.x, params.y, at);
                    }
                }
                canvas.save();
                canvas.translate(at.left, at.top);
                root.draw(canvas);
                canvas.restore();
            }
            File png = new File(String.format("target/walk/step-%02d.png", step));
            try (FileOutputStream stream = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString().replaceAll("\\s+", " ").trim());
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
}
