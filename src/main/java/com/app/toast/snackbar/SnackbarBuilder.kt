/*
 * Collects snackbar settings through chained setters; show() then builds a Snackbar on the parent
 * group, clears its view and fills it with either the custom view or a styled TextView. Both
 * layouts pin the view to the top or bottom edge, using position and offsetY. Nothing is shown
 * when the group passed in was null.
 */
package com.app.toast.snackbar

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.app.toast.Dimens
import com.app.toast.R

class SnackbarBuilder(group: ViewGroup?) {
    // 1 shows the snackbar at the top, any other value at the bottom
    private var position = 0
    /**
     * Fixed height used only by the text layout; the custom view layout wraps its content instead.
     */
    private var height = Dimens.dpToPx(40)
    private var width = ViewGroup.LayoutParams.WRAP_CONTENT
    private var message: String = ""
    private var textSize: Float = 14f
    @ColorRes
    private var textColor: Int = R.color.color_FFFFFF
    @ColorRes
    private var backgroundColor: Int = R.color.colorSurface
    /**
     * Radius of the rounded background drawn behind the text; the custom view layout does not use
     * it.
     */
    private var cornerRadius: Float = Dimens.dpToPx(20f)
    private var marginLeft: Int = 0
    private var marginRight: Int = 0
    // distance from the edge the snackbar sits at: the top for position 1, else the bottom
    private var offsetY: Int = 0
    /**
     * Horizontal padding inside the text layout; its vertical padding is always 0.
     */
    private var paddingLeft: Int = Dimens.dpToPx(15)
    private var paddingRight: Int = Dimens.dpToPx(15)
    private var duration: Int = 1500 // 1.5s
    private var textGravity = Gravity.CENTER
    private var maxWidth: Int = 0
    private var customView: View? = null
    private var animationMode: Int = 0

    /**
     * Assigned only inside show(), so both layout methods must run after those assignments, or
     * reading these throws UninitializedPropertyAccessException.
     */
    private lateinit var snackBar: Snackbar
    private lateinit var snackBarLayout: ViewGroup

    private var context: Context? = null
    private var parent: ViewGroup? = null

    /**
     * With a null group, parent stays null and show() silently does nothing.
     */
    init {
        group?.let {
            parent = it
            context = it.context
        }
    }

    /**
     * Each setter stores one value and returns this, so calls can be chained before show().
     */
    fun setPosition(position: Int): SnackbarBuilder {
        this.position = position
        return this
    }

    fun setMargins(left: Int, right: Int): SnackbarBuilder {
        this.marginLeft = left
        this.marginRight = right
        return this
    }

    fun setOffsetY(offsetY: Int): SnackbarBuilder {
        this.offsetY = offsetY
        return this
    }

    fun setMaxWidth(maxWidth: Int): SnackbarBuilder {
        this.maxWidth = maxWidth
        return this
    }

    fun setCustomView(customView: View): SnackbarBuilder {
        this.customView = customView
        return this
    }

    fun setDuration(duration: Int): SnackbarBuilder {
        this.duration = duration
        return this
    }

    fun setMessage(message: String): SnackbarBuilder {
        this.message = message
        return this
    }

    /**
     * Builds a new Snackbar on every call from the values set so far; later setter calls affect
     * only the next show().
     */
    fun show() {
        parent?.let {
            snackBar = Snackbar.make(it, "", duration)
            snackBar.setPosition(position)
            snackBar.setMaxWidth(maxWidth)
            snackBarLayout = snackBar.view
            // Clears any children of the Snackbar view so that only the view added below remains.
            snackBarLayout.removeAllViews()

            // A custom view takes precedence, and message and text styling are then ignored.
            if (customView != null) {
                layoutCustomView(it.context)
            } else {
                layoutTextView(it.context, snackBarLayout)
            }

            snackBar.show()
        }
    }

    private fun layoutCustomView(context: Context) {
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.gravity = if (position == 1) Gravity.CENTER_HORIZONTAL or Gravity.TOP else Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
        // Example: position 1 with offsetY 48 gives margins (left, 48, right, 0) at the top; any
        // other position gives (left, 0, right, 48) at the bottom.
        params.setMargins(marginLeft, if (position == 1) offsetY else 0, marginRight, if (position == 1) 0 else offsetY)
        snackBarLayout.layoutParams = params
        snackBarLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.color_00000000))
        snackBar.setAnimationMode(animationMode)
        (customView?.parent as? ViewGroup)?.removeView(customView)
        snackBarLayout.addView(customView)
    }

    private fun layoutTextView(context: Context, layout: ViewGroup) {
        val params = FrameLayout.LayoutParams(width, height)
        params.gravity = if (position == 1) Gravity.CENTER_HORIZONTAL or Gravity.TOP else Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
        params.setMargins(marginLeft, if (position == 1) offsetY else 0, marginRight, if (position == 1) 0 else offsetY)
        layout.layoutParams = params
        layout.setPadding(paddingLeft, 0, paddingRight, 0)

        val background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            val color = ContextCompat.getColor(context, backgroundColor)
            setColor(color)
            // Inside apply, a bare cornerRadius would refer to the drawable's own property, so the
            // builder's value is reached through the qualified this.
            cornerRadius = this@SnackbarBuilder.cornerRadius
        }
        layout.background = background

        snackBar.setAnimationMode(animationMode)
        val text = TextView(context)
        text.text = message
        text.gravity = textGravity
        // Size is given in sp, so it scales with the user's font size setting.
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
        text.setTextColor(ContextCompat.getColor(context, textColor))
        layout.addView(text)
    }
}
