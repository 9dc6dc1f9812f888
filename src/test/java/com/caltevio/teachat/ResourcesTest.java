/*
 * Checks the app's built resources, with the plain Application class so app startup code does not
 * run. The first test confirms that AppTheme resolves colorPrimary. It then reads every pinned id
 * from public.xml and checks that the linked resource table gives each id the pinned type and
 * name. The second test inflates every layout file in the source tree under the app theme and
 * gathers all failures, so one run reports every broken layout.
 */
package com.caltevio.teachat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResourcesTest {

    @Test
    public void themeAndPinnedIdsResolveFromTheLinkedTable() throws Exception {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        RuntimeEnvironment.getApplication().setTheme(R.style.AppTheme);
        TypedArray a = RuntimeEnvironment.getApplication().obtainStyledAttributes(new int[]{androidx.appcompat.R.attr.colorPrimary});
        assertEquals(resources.getColor(R.color.colorPrimary), a.getColor(0, 0));
        a.recycle();

        // Every number the code holds is pinned in public.xml to a resource of the type its use
        // needs; the linked table must give each number that type and name.
        String pins = new String(Files.readAllBytes(new File("src/main/res/values/public.xml").toPath()), StandardCharsets.UTF_8);
        // Each pin gives a resource type, a name and a hex id; the regex captures these three in
        // that order.
        Matcher m = Pattern.compile("<public type=\"(\\w+)\" name=\"([\\w.]+)\" id=\"0x([0-9a-f]+)\"").matcher(pins);
        int count = 0;
        while (m.find()) {
            // Parsed as a long and narrowed, so an id with the top bit set still becomes its
            // 32-bit value instead of failing in Integer.parseInt.
            int id = (int) Long.parseLong(m.group(3), 16);
            assertEquals(m.group(2), m.group(1), resources.getResourceTypeName(id));
            // Dots and underscores are treated alike, so a style name matches whichever of the two
            // spellings the table uses.
            assertEquals(m.group(2).replace('.', '_'), resources.getResourceEntryName(id).replace('.', '_'));
            count++;
        }
        // Guards against the regex matching nothing, which would let the loop pass without
        // checking any pin.
        assertTrue(count > 150);
        assertEquals("ic_launcher", resources.getResourceEntryName(2131623994));
    }

    @Test
    public void everyLayoutInflatesInTheAppTheme() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        activity.setTheme(R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> failed = new ArrayList<>();
        // The path is relative to the module directory the tests run in; if that folder is
        // missing, listFiles returns null and the loop throws.
        File[] layouts = new File("src/main/res/layout").listFiles();
        for (File file : layouts) {
            String name = file.getName().replace(".xml", "");
            // A name with no layout resource gives id 0, whose inflation throws and is recorded as
            // a failure like any other.
            int id = activity.getResources().getIdentifier(name, "layout", activity.getPackageName());
            try {
                inflater.inflate(id, new FrameLayout(activity), false);
            } catch (RuntimeException e) {
                failed.add(name + ": " + e);
            }
        }
        assertTrue(layouts.length > 100);
        // Comparing with an empty list makes the assertion message print every failed layout with
        // its exception.
        assertEquals(new ArrayList<String>(), failed);
    }
}
