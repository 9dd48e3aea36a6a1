/*
 * Contract for starting and cancelling background compatibility updates, implemented by
 * CompatibilityUpdateScheduler.
 */
package com.nortafen.sdk.common.compatibility.usecase

import com.nortafen.sdk.common.compatibility.ScheduleParams

interface ScheduleCompatibilityUpdatesUseCase {
    fun schedule(scheduleParams: ScheduleParams)
    fun cancel()
}
