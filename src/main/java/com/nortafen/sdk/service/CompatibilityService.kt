/*
 * Manages this phone's compatibility data for its device model through the compatibility use
 * cases: reading it, overriding it by hand, refreshing it and scheduling periodic refreshes. A
 * persisted Boolean flag in overrideDataStore marks an active override. While the flag is set,
 * enableScheduling and updateDeviceCompatibility fail with IllegalStateException, and only reset
 * clears it. Every Rx result returned here runs its work on the IO scheduler and delivers on the
 * Android main thread. On construction, the current compatibility info is pushed to the Bluetooth
 * service client.
 */
package com.nortafen.sdk.service

import com.nortafen.sdk.common.compatibility.ScheduleParams
import com.nortafen.sdk.common.compatibility.model.DeviceCompatibilityInfo
import com.nortafen.sdk.common.compatibility.model.DeviceModel
import com.nortafen.sdk.common.compatibility.usecase.DeviceCompatibilityUseCase
import com.nortafen.sdk.common.compatibility.usecase.ScheduleCompatibilityUpdatesUseCase
import com.nortafen.sdk.common.sync.ClearableDataStore
import com.nortafen.sdk.support.bluetooth.service.IBluetoothServiceClient
import com.nortafen.sdk.support.logging.Unilog
import io.reactivex.Completable
import io.reactivex.CompletableTransformer
import io.reactivex.Single
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.time.Duration

class CompatibilityService(
    private val deviceModel: DeviceModel,
    private val deviceCompatibilityUseCase: DeviceCompatibilityUseCase,
    private val scheduleCompatibilityUpdatesUseCase: ScheduleCompatibilityUpdatesUseCase,
    private val overrideDataStore: ClearableDataStore<Boolean>,
    bluetoothServiceClient: IBluetoothServiceClient
) {

    init {
        try {
            // The Disposable is not kept, so this fetch runs once and cannot be cancelled. On
            // success, the Bluetooth client is updated on the main thread.
            getDeviceCompatibilityInfo().subscribeBy(
                onError = { Unilog.e(it) },
                onSuccess = { bluetoothServiceClient.updateDeviceInfo(it) }
            )
            Unilog.v("Updating bluetooth service with device compatibility data")
        } catch (throwable: Throwable) {
            Unilog.e(throwable)
        }
    }

    /**
     * JvmOverloads lets Java callers omit the trailing defaults. By default, scheduling starts
     * right away with a one-day period of 86,400,000 ms.
     */
    @JvmOverloads
    fun enableScheduling(
        scheduleImmediately: Boolean = true,
        intervalMs: Long = Duration.ofDays(1).toMillis()
    ): Completable {
        return isOverrideEnabledSingle()
            .flatMapCompletable {
                if (!it) {
                    createSchedulingCompletable(scheduleImmediately, intervalMs)
                } else {
                    Completable.error(
                        IllegalStateException("You must reset the override to re-enable scheduling")
                            .also { e -> Unilog.e(e) }
                    )
                }
            }
            .compose(getSchedulerCompletableTransformer())
    }

    fun disableScheduling() {
        scheduleCompatibilityUpdatesUseCase.cancel()
        Unilog.i("Compatibility scheduling has been disabled")
    }

    fun getDeviceCompatibilityInfo(): Single<DeviceCompatibilityInfo> =
        deviceCompatibilityUseCase
            .getDeviceCompatibilityInfo(deviceModel)
            .compose(schedulerSingleTransformer())

    /**
     * Writes the override first and sets the flag to true only after that succeeds. On completion,
     * disableScheduling cancels the periodic updates; because doOnComplete follows observeOn, this
     * runs on the main thread.
     */
    fun overrideDeviceCompatibility(deviceCompatibilityInfo: DeviceCompatibilityInfo): Completable {
        return deviceCompatibilityUseCase.overrideCompatibility(deviceModel, deviceCompatibilityInfo)
            .andThen(overrideDataStore.store(true))
            .compose(getSchedulerCompletableTransformer())
            .doOnComplete {
                Unilog.i("Compatibility has been overwritten")
                disableScheduling()
            }
    }

    fun updateDeviceCompatibility(): Completable {
        return isOverrideEnabledSingle()
            .flatMapCompletable {
                if (!it) {
                    deviceCompatibilityUseCase.updateDeviceCompatibility(deviceModel)
                } else {
                    Completable.error(
                        IllegalStateException("You must reset the override to update compatibility")
                            .also { e -> Unilog.e(e) }
                    )
                }
            }
            .compose(getSchedulerCompletableTransformer())
    }

    /**
     * The override flag is cleared only after clearCompatibility succeeds. Scheduling is not
     * re-enabled here, so callers must call enableScheduling again if they want it.
     */
    fun reset(): Completable {
        return deviceCompatibilityUseCase.clearCompatibility()
            .andThen(Completable.create { emitter ->
                overrideDataStore.clear()
                emitter.onComplete()
            })
            .doOnComplete { Unilog.i("Compatibility has been reset") }
            .compose(getSchedulerCompletableTransformer())
    }

    fun isOverrideEnabledSingle(): Single<Boolean> {
        // A flag that was never stored reads as false, meaning not overridden.
        return overrideDataStore.get()
            .defaultIfEmpty(false)
            .toSingle()
            .compose(schedulerSingleTransformer())
    }

    private fun createSchedulingCompletable(scheduleImmediately: Boolean, intervalMs: Long): Completable {
        // The work is deferred until subscription, so it runs on the IO scheduler.
        // scheduleImmediately is inverted into the second ScheduleParams argument: passing true
        // gives false. Any earlier schedule is cancelled before the new one is registered.
        return Completable.create { emitter ->
            val scheduleParams = ScheduleParams(
                ScheduleParams.IntervalType.PERIODIC,
                !scheduleImmediately,
                Duration.ofMillis(intervalMs)
            )
            scheduleCompatibilityUpdatesUseCase.cancel()
            scheduleCompatibilityUpdatesUseCase.schedule(scheduleParams)
            Unilog.i("Compatibility scheduling has been enabled")
            emitter.onComplete()
        }
    }


    /**
     * Moves upstream work to the IO pool and delivers completion or error on the Android main
     * thread.
     */
    private fun getSchedulerCompletableTransformer(): CompletableTransformer {
        return CompletableTransformer {
            it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        }
    }

    /**
     * Single counterpart of the Completable transformer, used by getDeviceCompatibilityInfo and
     * isOverrideEnabledSingle.
     */
    private fun <T: Any> schedulerSingleTransformer(): SingleTransformer<T, T> {
        return SingleTransformer {
            it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        }
    }
}
