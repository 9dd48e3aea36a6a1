package com.nortafen.common.ui

import android.view.GestureDetector
import android.view.MotionEvent

/**
 * Multiple taps are valid so long as they occur within a time window. Misses resets the state
 * and the number of taps are counted until the number of taps are met
 *
 * @property numTaps number of touch events to register before executing [onTapCompleted]
 * @property tapThresholdIntervalMs maximum amount of time (in milliseconds) that can elapse
 * between two touch events
 * @property onTapCompleted callback invoked when [numTaps] are counted
 */
class MultiTapGestureDetectorListener(
    private val numTaps: Int,
    private val tapThresholdIntervalMs: Long = 250L,
    private val onTapCompleted: () -> Unit
) : GestureDetector.SimpleOnGestureListener() {

    private var lastPressedMs: Long = 0L
    private var count: Int = 0

    override fun onDown(e: MotionEvent): Boolean {
        val now = System.currentTimeMillis()

        // A zero timestamp marks the first tap of a sequence, so that tap is measured against
        // itself and never times out.
        if (lastPressedMs == 0L) {
            lastPressedMs = now
        }

        // Reads the clock a second time, so the elapsed value can be slightly larger than now
        // minus lastPressedMs.
        val timeElapsedSinceLastPress = System.currentTimeMillis() - lastPressedMs

        // Reset if the tap came too long after the previous one
        if (timeElapsedSinceLastPress > tapThresholdIntervalMs) {
            reset()
        }

        // set the last pressed to now on all button presses
        lastPressedMs = now
        // After a timeout reset this makes the late tap the first of a new sequence, so its count
        // is 1.
        count++

        if (count == 0) {
            throw IllegalStateException()
        }

        // All taps have been counted
        if (count == numTaps) {
            // Clean up state
            reset()

            // State is reset before the callback so that a tap made during the callback starts a
            // fresh count.
            onTapCompleted()
        }

        return true
    }

    /**
     * Clears both fields so the next tap is treated as the first of a sequence.
     */
    private fun reset() {
        lastPressedMs = 0L
        count = 0
    }
}
