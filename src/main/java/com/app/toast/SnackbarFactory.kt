/*
 * Starts a SnackbarBuilder whose parent is the activity's android.R.id.content view, the container
 * of its content.
 */
package com.app.toast

import android.app.Activity
import android.view.ViewGroup
import com.app.toast.snackbar.SnackbarBuilder

object SnackbarFactory {
    @JvmStatic
    fun fromActivity(activity: Activity): SnackbarBuilder {
        return SnackbarBuilder(activity.findViewById<ViewGroup>(android.R.id.content))
    }
}
