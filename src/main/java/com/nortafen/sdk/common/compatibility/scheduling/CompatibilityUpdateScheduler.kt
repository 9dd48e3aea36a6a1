/*
 * Turns ScheduleParams into a WorkManager request for the injected worker class and enqueues it as
 * unique work named by TAG, so each new schedule replaces whatever was queued before. schedule
 * builds a periodic or one-time request with the shared constraints, the tag and an optional
 * delay. start then prunes finished records, stores the request id and enqueues the request.
 * cancel stops every request carrying TAG.
 */
package com.nortafen.sdk.common.compatibility.scheduling

import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest

import com.nortafen.sdk.common.compatibility.ScheduleParams
import com.nortafen.sdk.common.compatibility.usecase.ScheduleCompatibilityUpdatesUseCase

import java.util.UUID

internal class CompatibilityUpdateScheduler(
    private val workManager: WorkManager,
    private val constraints: Constraints,
    private val workerClass: Class<out ListenableWorker>
) : ScheduleCompatibilityUpdatesUseCase {

    // Id of the most recently enqueued work request
    internal lateinit var workSpecId: UUID

    override fun schedule(scheduleParams: ScheduleParams) {
        val builder = when (scheduleParams.intervalType) {
            ScheduleParams.IntervalType.PERIODIC -> (PeriodicWorkRequest.Builder(workerClass, scheduleParams.duration))
            ScheduleParams.IntervalType.ONE_SHOT -> OneTimeWorkRequest.Builder(workerClass)
        }.apply {
            setConstraints(
                constraints
            )
            addTag(TAG)
            // For periodic work, duration is both the repeat interval and the first delay: with
            // one hour and a delay, the first run comes after an hour and then hourly.
            if (scheduleParams.hasInitialDelay) setInitialDelay(scheduleParams.duration)
        }

        val workRequest: WorkRequest = builder.build()

        start(workRequest)
    }

    private fun start(workRequest: WorkRequest) {
        workManager.pruneWork()
        workSpecId = workRequest.id
        when (workRequest) {
            is OneTimeWorkRequest -> {
                workManager.enqueueUniqueWork(
                    TAG, ExistingWorkPolicy.REPLACE, workRequest
                )
            }
            is PeriodicWorkRequest -> {
                workManager.enqueueUniquePeriodicWork(
                    TAG, ExistingPeriodicWorkPolicy.REPLACE, workRequest
                )
            }
        }
    }

    override fun cancel() {
        workManager.cancelAllWorkByTag(TAG)
    }

    companion object {
        private const val TAG = "unikey://compatibility"
    }
}
