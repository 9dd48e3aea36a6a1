/*
 * Holds validated scheduling settings; the constructor rejects periodic work shorter than the
 * minimum interval.
 */
package com.nortafen.sdk.common.compatibility

import java.time.Duration

/**
 * A class to hold parameters for a schedule of work
 *
 */
data class ScheduleParams constructor(
    val intervalType: IntervalType,
    val hasInitialDelay: Boolean,
    val duration: Duration
) {

    enum class IntervalType {
        PERIODIC,
        ONE_SHOT
    }

    /**
     * ONE_SHOT accepts any duration; PERIODIC needs at least the minimum, so exactly 15 minutes
     * passes but 10 throws IllegalArgumentException.
     */
    init {
        if (intervalType == IntervalType.PERIODIC) {
            require(duration >= MIN_PERIODIC_DURATION) { "Valid duration is required for periodic work" }
        }
    }

    companion object {
        // 15 minutes
        private val MIN_PERIODIC_DURATION = Duration.ofMillis(900000L)
    }
}
