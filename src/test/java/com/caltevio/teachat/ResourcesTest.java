package com.caltevio.teachat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.TypedArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResourcesTest {

    @Test
    public void themeAndPinnedIdsResolveFromTheLinkedTable() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("mipmap", context.getResources().getResourceTypeName(2131623994));
        assertEquals("ic_launcher", context.getResources().getResourceEntryName(2131623994));
        context.setTheme(R.style.AppTheme);
        TypedArray a = context.obtainStyledAttributes(new int[]{androidx.appcompat.R.attr.colorPrimary});
        assertEquals(context.getResources().getColor(R.color.colorPrimary), a.getColor(0, 0));
        a.recycle();
        assertTrue(context.getString(R.string.app_name).length() > 0);
    }
}
