/*
 * Runs a scripted walk through the app: it builds a list of steps, runs each one through an
 * AppDriver, and reports on the screen after each step. The walk method always queues an implicit
 * launch and then the lines of the step file; run turns one line into one driver call, and report
 * prints the screen's state and renders every window root into one PNG. The two fields shared
 * between steps are the step counter, which numbers the output and the image files, and the last
 * toast seen, which keeps an unchanged toast from being printed again.
 */
package com.caltevio.teachat.walk;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.caltevio.teachat.support.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import server.BackendServer;

/**
 * The start command (host side only): starts the backend stand-in, launches the app's launcher
 * activity under Robolectric with MyApplication from the manifest (on AppDriver's phone: sound,
 * mounted storage, two pictures and a video in its album), and walks the step file named
 * by -Dwalk (one step a line; # starts a comment):
 * <pre>
 *   tap &lt;id&gt;             click the view with that id name (topmost window first; android:x for framework ids)
 *   press &lt;text&gt;         click the view showing exactly that text (tabs, list entries without ids)
 *   type &lt;id&gt; &lt;text&gt;     set the text of that EditText
 *   sms &lt;id&gt; &lt;phone&gt;     type into that EditText the last code the backend stand-in sent to that phone
 *   hold &lt;id&gt; &lt;ms&gt;        hold that view pressed for that long, then lift the finger
 *   row &lt;id&gt; &lt;n&gt;         click row n of that list (RecyclerView or ListView)
 *   back                  press back (closes the top dialog first)
 *   wait &lt;ms&gt;            let that much time pass
 *   launch                start the launcher activity again (a second launch)
 *   set &lt;name&gt; &lt;value&gt;   set a system property (teachat.carrier.phone: the carrier stand-in's test number)
 *   permissions allow|deny  how the system's permission prompts are answered from now on (allow at first)
 * </pre>
 * After each step it prints the screen's class, a new toast, the visible texts of each window,
 * and writes target/walk/step-NN.png. With -Dwalk.log=1 the app's log goes to the output too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Walk {

    private AppDriver app;
    /**
     * The toast text at the previous report, null when there was none, so only a change is
     * printed.
     */
    private String lastToast;
    /**
     * Counts only the steps that were run, so blank and comment lines never use up a number.
     */
    private int step;

    @Test
    public void walk() throws Exception {
        // Only the property's presence is checked, so -Dwalk.log=0 also turns the log on.
        if (System.getProperty("walk.log") != null) {
            ShadowLog.stream = System.out;
        }
        // Must exist before the first report, because FileOutputStream does not create missing
        // folders.
        new File("target/walk").mkdirs();
        app = new AppDriver();
        List<String> steps = new ArrayList<>();
        // The launch always comes first, so it is step 01 and the file's first line is step 02; a
        // file that starts with launch launches twice.
        steps.add("launch");
        String file = System.getProperty("walk");
        if (file != null) {
            // Without -Dwalk only the launch runs.
            steps.addAll(Files.readAllLines(new File(file).toPath(), StandardCharsets.UTF_8));
        }
        for (String line : steps) {
            line = line.trim();
            // A "#" counts as a comment only at the start of a line; after a step it stays in that
            // step's arguments.
            if (!line.isEmpty() && !line.startsWith("#")) {
                run(line);
                report(line);
            }
        }
    }

    private void run(String line) {
        // The limit of 3 keeps spaces inside the last argument, so "type msg hello there" gives
        // the text "hello there". A step with a missing argument fails with
        // ArrayIndexOutOfBoundsException, which ends the walk.
        String[] parts = line.split("\\s+", 3);
        switch (parts[0]) {
            case "launch":
                app.launch();
                break;
            case "tap":
                app.tap(parts[1]);
                break;
            case "press":
                // Only the first gap is rejoined as one space, so "press Sign   up  now" looks for
                // "Sign up  now".
                app.tapText(parts.length > 2 ? parts[1] + " " + parts[2] : parts[1]);
                break;
            case "type":
                // With no text given, the field is set to empty.
                app.type(parts[1], parts.length > 2 ? parts[2] : "");
                break;
            case "sms":
                // When nothing was sent to that phone, this throws a NullPointerException with
                // that message and the walk stops.
                app.type(parts[1], java.util.Objects.requireNonNull(BackendServer.codeFor(parts[2]),
                        "no code was sent to " + parts[2]));
                break;
            case "hold":
                app.hold(parts[1], Long.parseLong(parts[2]));
                break;
            case "row":
                app.row(parts[1], Integer.parseInt(parts[2]));
                break;
            case "back":
                app.back();
                break;
            case "wait":
                app.settle(Long.parseLong(parts[1]));
                break;
            case "permissions":
                // Any word other than exactly "allow" (including "Allow") means deny.
                app.allowPermissions("allow".equals(parts[1]));
                break;
            case "set":
                System.setProperty(parts[1], parts.length > 2 ? parts[2] : "");
                break;
            default:
                throw new IllegalArgumentException("unknown step: " + line);
        }
    }

    private void report(String line) throws Exception {
        step++;
        // Reaching current() twice assumes it gives the same activity both times.
        String screen = app.current() == null ? "(no activity)" : app.current().getClass().getSimpleName();
        // A step is padded to 28 characters but never cut, e.g. "== 03 tap login" followed by
        // padding and "-> MainActivity".
        System.out.println(String.format("== %02d %-28s -> %s", step, line, screen));
        String toast = app.toast();
        if (toast != null && !toast.equals(lastToast)) {
            System.out.println("   toast: " + toast);
        }
        // This is reset to null after a step with no toast, so the same text seen again later is
        // printed again.
        lastToast = toast;
        List<List<String>> windows = app.windowTexts();
        for (int i = 0; i < windows.size(); i++) {
            System.out.println("   " + (i == 0 ? "screen" : "window") + ": " + String.join(" | ", windows.get(i)));
        }
        List<View> roots = AppDriver.roots();
        // A step with no window writes no PNG but still uses its number, which leaves a gap in the
        // file names.
        if (roots.isEmpty()) {
            return;
        }
        View base = roots.get(0);
        // Android's createBitmap throws for a width or height of zero, so a root that has not been
        // laid out still gets a 1x1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, base.getWidth()), Math.max(1, base.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A white ground, so parts that no view paints come out white rather than transparent in
        // the PNG.
        canvas.drawColor(Color.WHITE);
        for (View root : roots) {
            Rect at = new Rect(0, 0, root.getWidth(), root.getHeight());
            if (root != base) {
                // A window above the screen dims it, placed by its gravity as the window manager would.
                canvas.drawColor(0x66000000);
                if (root.getLayoutParams() instanceof WindowManager.LayoutParams) {
                    WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
                    // A gravity of 0 is treated as centered. For example, a 300x200 window on the
                    // 720x1280 screen ends up at left 210, top 540.
                    int gravity = params.gravity == 0 ? Gravity.CENTER : params.gravity;
                    Gravity.apply(gravity, root.getWidth(), root.getHeight(),
                            new Rect(0, 0, base.getWidth(), base.getHeight()), params.x, params.y, at);
                }
            }
            // Save and restore keep one root's offset from adding to the next root's offset.
            canvas.save();
            canvas.translate(at.left, at.top);
            root.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream stream = new FileOutputStream(String.format("target/walk/step-%02d.png", step))) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }
}
