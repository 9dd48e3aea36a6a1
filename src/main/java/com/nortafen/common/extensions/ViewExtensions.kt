/*
 * Adds a dip-to-pixel converter and a touch hook that passes only ACTION_DOWN events to a
 * callback.
 */
package com.nortafen.common.extensions

import android.util.TypedValue
import android.view.MotionEvent
import android.view.View

/**
 * The pixel count is truncated, so 3 dips at density 1.5 gives 4.5, returned as 4.
 */
fun View.dipsToPixels(dips: Float) = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    dips,
    resources.displayMetrics
).toInt()

fun View.setOnDownTouchListener(listener: (event: MotionEvent) -> Boolean) {
    setOnTouchListener { view, event ->
        if (event.action == MotionEvent.ACTION_DOWN) {
            listener(event)
        } else {
            // Every action other than ACTION_DOWN is routed to performClick, and its result is
            // returned.
            view?.performClick() ?: false
        }
    }
}
