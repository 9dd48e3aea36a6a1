/*
 * WorkManager worker that runs one device compatibility update for the injected device model and
 * maps the Completable's outcome to a work result.
 */
package com.nortafen.sdk.common.compatibility.scheduling

import android.content.Context

import androidx.work.ListenableWorker
import androidx.work.RxWorker
import androidx.work.WorkerParameters

import com.nortafen.sdk.common.compatibility.model.DeviceModel
import com.nortafen.sdk.common.compatibility.usecase.DeviceCompatibilityUseCase
import com.nortafen.sdk.support.logging.Unilog

import io.reactivex.Single

internal class CompatibilityUpdateWorker(
    appContext: Context, workerParams: WorkerParameters,
    private val deviceModel: DeviceModel,
    private val deviceCompatibilityUseCase: DeviceCompatibilityUseCase
) : RxWorker(appContext, workerParams) {

    /**
     * RxWorker subscribes to this Single off the main thread and finishes the work when it emits.
     */
    override fun createWork(): Single<ListenableWorker.Result> =
        deviceCompatibilityUseCase.updateDeviceCompatibility(deviceModel)
            .toSingle {
                Unilog.i("Scheduled compatibility update is successful")
                ListenableWorker.Result.success()
            }
            .onErrorReturn {
                Unilog.e(it)
                it.printStackTrace()
                ListenableWorker.Result.failure()
            }
}
