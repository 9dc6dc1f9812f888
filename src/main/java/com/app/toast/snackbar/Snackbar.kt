/*
 * make builds the banner and the setters configure it, each returning it for chaining. show adds
 * it to the parent and schedules its own removal after duration milliseconds.
 */
package com.app.toast.snackbar

import android.view.Gravity
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.TextView

/**
 * A banner laid over a parent view group: [view] is its layout, added to the parent by [show]
 * and removed again after the duration. Position 1 slides it in from the top, any other value
 * from the bottom; animation mode 1 fades instead of sliding.
 */
class Snackbar private constructor(private val parent: ViewGroup, text: CharSequence, private val duration: Int) {
    val view: ViewGroup = FrameLayout(parent.context)
    /**
     * 0 by default, so the banner sits at the bottom and slides up.
     */
    private var position = 0
    /**
     * 0 means no width limit.
     */
    private var maxWidth = 0
    private var animationMode = 0

    init {
        val textView = TextView(parent.context)
        textView.text = text
        view.addView(textView)
    }

    fun setPosition(position: Int): Snackbar {
        this.position = position
        return this
    }

    fun setMaxWidth(maxWidth: Int): Snackbar {
        this.maxWidth = maxWidth
        return this
    }

    fun setAnimationMode(animationMode: Int): Snackbar {
        this.animationMode = animationMode
        return this
    }

    fun show() {
        // Params are created only for a FrameLayout parent. Other parents give the view their
        // default params when it is added.
        if (view.layoutParams == null && parent is FrameLayout) {
            view.layoutParams = FrameLayout.LayoutParams(
                if (maxWidth > 0) maxWidth else ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL)
        }
        // MATCH_PARENT is -1, so this only clamps a fixed width: 800 with maxWidth 600 becomes
        // 600.
        if (maxWidth > 0 && view.layoutParams != null && view.layoutParams.width > maxWidth) {
            view.layoutParams.width = maxWidth
        }
        val params = view.layoutParams as? FrameLayout.LayoutParams
        if (params != null && parent is FrameLayout) {
            // Adds the vertical edge to the existing gravity, giving CENTER_HORIZONTAL | BOTTOM
            // for position 0.
            params.gravity = params.gravity or if (position == 1) Gravity.TOP else Gravity.BOTTOM
        }
        // Call show once per banner: addView rejects a view that already has a parent.
        parent.addView(view)
        // Both animations last 200 ms. The slide starts 200 px above or below the banner's final
        // place.
        view.startAnimation(if (animationMode == 1) AlphaAnimation(0f, 1f).apply { duration = 200 }
            else TranslateAnimation(0f, 0f, if (position == 1) -200f else 200f, 0f).apply { duration = 200 })
        // Counted from show, not from the end of the animation.
        view.postDelayed({ parent.removeView(view) }, duration.toLong())
    }

    companion object {
        @JvmStatic
        fun make(parent: ViewGroup, text: CharSequence, duration: Int): Snackbar = Snackbar(parent, text, duration)
    }
}
