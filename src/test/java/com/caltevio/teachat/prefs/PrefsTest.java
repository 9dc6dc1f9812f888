/*
 * Checks that Prefs keeps each value under its own type (int, long, boolean) and hands back the
 * given default for a missing key, and that it throws for a default of another type, for a value
 * type it cannot store, and on a get after the first init call.
 */
package com.caltevio.teachat.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PrefsTest {

    @Test
    public void storesByTheValueTypeAndRefusesOthersAndUseBeforeInit() {
        Prefs.init(RuntimeEnvironment.getApplication(), "");
        assertThrows(IllegalStateException.class, () -> Prefs.get("id", 0));

        Prefs.init(RuntimeEnvironment.getApplication(), "test_prefs");
        Prefs.put("id", 42);
        Prefs.put("id_long", 42L);
        Prefs.put("agreed", true);
        assertEquals(Integer.valueOf(42), Prefs.get("id", 0));
        assertEquals(Long.valueOf(42L), Prefs.get("id_long", 0L));
        assertEquals(true, Prefs.getBoolean("agreed"));
        assertEquals("none", Prefs.get("missing", "none"));
        // The key holds an int, so asking with a String default must throw ClassCastException
        // rather than hand back the default or a converted value.
        assertThrows(ClassCastException.class, () -> Prefs.get("id", ""));
        // A list is not a storable type, so put throws UnsupportedOperationException instead of
        // saving it.
        assertThrows(UnsupportedOperationException.class, () -> Prefs.put("list", new java.util.ArrayList<>()));
    }
}
