/*
 * Int results are rounded: 10 dp at density 2.75 is 27.5 + 0.5 = 28 px. The Float version is left
 * unrounded and needs no Context.
 */
package com.app.toast

import android.content.res.Resources

/** Converts dp to pixels with the display density of the system resources. */
object Dimens {
    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun dpToPx(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density
}
