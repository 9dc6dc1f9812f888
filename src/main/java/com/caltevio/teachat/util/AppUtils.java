/*
 * Stateless helpers used across screens. Each method stands alone except openUrl, which takes its
 * Intent from buildIntentForUrl and then adds the flag and error handling a launch needs. The only
 * shared state is the Random behind randomFourDigitNumber.
 */
package com.caltevio.teachat.util;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Interpolator;

import com.caltevio.teachat.network.UrlUtils;
import com.caltevio.teachat.ui.webview.WebViewActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.UUID;

/**
 * Small helpers shared by the screens: number formats, links, files and one animation.
 */
public class AppUtils {
    private static final Random random = new Random();

    private AppUtils() {
    }

    /**
     * The color with its alpha replaced, from 0 (clear) to 1 (opaque).
     */
    public static int applyAlpha(int color, float alpha) {
        // The alpha is clamped before scaling: 0.5 gives round(127.5) = 128, and 1.4 is clamped to
        // 1, giving 255.
        int a = Math.round(Math.max(0f, Math.min(1f, alpha)) * 255);
        return Color.argb(a, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Web links open in the app's web page; any other scheme goes to whatever app handles it.
     */
    public static Intent buildIntentForUrl(Context context, String url) {
        if (UrlUtils.isHttpUrl(url)) {
            return WebViewActivity.createIntent(context, url);
        }
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    /**
     * At most two decimals, without trailing zeros: 12.0 gives "12", 12.5 gives "12.5".
     */
    public static String formatDecimal(double value) {
        // A new DecimalFormat is built on each call, and it uses the default half-even rounding,
        // so 0.125 gives "0.12". The decimal separator follows the default locale.
        return new DecimalFormat("0.##").format(value);
    }

    /**
     * A name no other call returns, used as a message number.
     */
    public static String generateUniqueName() {
        // Removing the dashes leaves the 32 hex characters of a random UUID.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * The app's own pictures folder on external storage, ending with a separator, so a file name
     * can be appended.
     */
    public static String getPictureDirectory(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when shared storage is unavailable, so the folder falls
        // back to the same name under internal storage.
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.exists()) {
            // The folder is created on demand so that callers can write into it right away.
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * True when both lists hold equal items in the same order.
     */
    public static boolean isSameList(List<?> first, List<?> second) {
        // The same reference, including both lists being null, counts as equal before any size
        // check.
        if (first == second) return true;
        if (first == null || second == null || first.size() != second.size()) return false;
        for (int i = 0; i < first.size(); i++) {
            // Objects.equals treats two null items as equal, so [null] matches [null].
            if (!Objects.equals(first.get(i), second.get(i))) return false;
        }
        return true;
    }

    /**
     * Opens the link; an empty link does nothing.
     */
    public static void openUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) return;
        Intent intent = buildIntentForUrl(context, url);
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an activity needs
            // FLAG_ACTIVITY_NEW_TASK, or Android throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.logLong("打开链接", "no app for " + url);
        }
    }

    /**
     * 1000 to 9999.
     */
    public static int randomFourDigitNumber() {
        // nextInt(9000) gives 0 to 8999, and adding 1000 shifts that to 1000 to 9999.
        return 1000 + random.nextInt(9000);
    }

    /**
     * The whole text of a file under assets, read as UTF-8.
     */
    public static String readAssetFile(Context context, String fileName) {
        StringBuilder builder = new StringBuilder();
        try (InputStream in = context.getAssets().open(fileName);
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips line terminators, so every line, the last one included, gets a
                // '\n' back, and "\r\n" files come back with '\n' only.
                builder.append(line).append('\n');
            }
        } catch (IOException e) {
            // On a read error the text read so far is returned, which may be empty.
            e.printStackTrace();
        }
        return builder.toString();
    }

    /**
     * Math.round on the value times 100, then divided by 100: 3.14159 gives 3.14. 1.005 * 100 is
     * 100.4999... in binary, so 1.005 gives 1.0. Halves round up toward positive infinity, so
     * -0.125 gives -0.12.
     */
    public static double roundToTwoDecimals(double value) {
        return Math.round(value * 100) / 100.0;
    }

    /**
     * Makes the view grow and shrink back without end, one pulse per duration.
     */
    public static void startPulseAnimation(View view, long duration, Interpolator interpolator) {
        // The keyframes 1, 1.2, 1 scale the view up by 20% and back within each duration, and both
        // axes share one animator so they stay in step.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.2f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.2f, 1f));
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        // INFINITE makes the animation repeat until the animator is cancelled.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }
}
