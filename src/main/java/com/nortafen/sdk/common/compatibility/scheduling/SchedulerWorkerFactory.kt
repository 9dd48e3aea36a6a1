/*
 * Lets WorkManager build CompatibilityUpdateWorker with the device model and use case it needs,
 * since that worker has no constructor WorkManager could call by reflection.
 */
package com.nortafen.sdk.common.compatibility.scheduling

import android.content.Context

import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters

import com.nortafen.sdk.common.compatibility.model.DeviceModel
import com.nortafen.sdk.common.compatibility.usecase.DeviceCompatibilityUseCase

internal class SchedulerWorkerFactory(
    private val deviceModel: DeviceModel,
    private val deviceCompatibilityUseCase: DeviceCompatibilityUseCase
) : WorkerFactory() {
    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? {
        // Matches when the named class is CompatibilityUpdateWorker or one of its supertypes, and
        // also when loading the name throws; returning null makes WorkManager create other workers
        // itself.
        return if (kotlin.runCatching {
                Class.forName(workerClassName).isAssignableFrom(CompatibilityUpdateWorker::class.java)
            }.getOrDefault(true)) {
            CompatibilityUpdateWorker(
                appContext,
                workerParameters,
                deviceModel,
                deviceCompatibilityUseCase
            )
        } else {
            null
        }
    }
}
