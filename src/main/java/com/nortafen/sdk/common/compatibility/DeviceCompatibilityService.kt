/*
 * Turns per-model BLE device information into compatibility flags and pushes them to the Bluetooth
 * service client, with every public operation run on the IO scheduler and delivered on the Android
 * main thread. Reads go through DeviceInfoService and stay in the device-info domain until mapped.
 * Overrides, refreshes and clears also write the shared static cache on DeviceInfoService.
 * Override and clear are the operations that write the ClearableDataStore. Nothing runs until the
 * returned Rx stream is subscribed.
 */
package com.nortafen.sdk.common.compatibility

import com.nortafen.sdk.common.compatibility.model.DeviceCompatibilityInfo
import com.nortafen.sdk.common.compatibility.model.DeviceLimitation
import com.nortafen.sdk.common.compatibility.model.DeviceModel
import com.nortafen.sdk.common.compatibility.network.DeviceInfo
import com.nortafen.sdk.common.compatibility.network.DeviceInfoResult
import com.nortafen.sdk.common.compatibility.network.DeviceInfoService
import com.nortafen.sdk.common.compatibility.usecase.DeviceCompatibilityUseCase
import com.nortafen.sdk.common.sync.ClearableDataStore
import com.nortafen.sdk.support.bluetooth.service.IBluetoothServiceClient
import io.reactivex.Completable
import io.reactivex.CompletableTransformer
import io.reactivex.Single
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DeviceCompatibilityService(
    private val deviceInfoService: DeviceInfoService,
    private val dataStore: ClearableDataStore<DeviceInfoResult>,
    private val bluetoothServiceClient: IBluetoothServiceClient
) : DeviceCompatibilityUseCase {

    override fun getDeviceCompatibilityInfo(
        deviceModel: DeviceModel
    ): Single<DeviceCompatibilityInfo> {
        // A null info in the result maps to all-zero, all-false compatibility through the private
        // mapper below.
        return deviceInfoService.makeDeviceInfoSingle(deviceModel.name, true)
            .map(this::getDeviceCompatibilityInfo)
            .compose(singleTransformer())
    }

    override fun overrideCompatibility(
        deviceModel: DeviceModel,
        compatibilityInfo: DeviceCompatibilityInfo
    ): Completable {
        // The flags are rebuilt into a DeviceInfoResult, so the stored override has the same shape
        // as a fetched result.
        return Single.just(toDeviceInfoResult(compatibilityInfo, deviceModel.name))
            .flatMapCompletable { thisResult ->
                dataStore.store(thisResult)
                    .mergeWith(getBluetoothServiceClientCompletable(compatibilityInfo))
                    .doOnComplete {
                        // Runs only once both the store and the Bluetooth update complete; if
                        // either fails, the static cache keeps its old value.
                        DeviceInfoService.setCachedDeviceInfoResult(thisResult)
                    }
            }
            .compose(getCompletableTransformer())
    }

    override fun updateDeviceCompatibility(deviceModel: DeviceModel): Completable {
        // The fetched result is cached before it is mapped and sent to the Bluetooth client, so
        // the cache is set even if that later step fails.
        return deviceInfoService.fetchDeviceInfo(deviceModel.name)
            .doOnSuccess(DeviceInfoService.Companion::setCachedDeviceInfoResult)
            .flatMapCompletable { getBluetoothServiceClientCompletable(getDeviceCompatibilityInfo(it)) }
            .compose(getCompletableTransformer())
    }

    override fun clearCompatibility(): Completable {
        // Inside create, the cache reset and store clear wait until subscription, and the defaults
        // are sent to the client only after both.
        return Completable.create { emitter ->
            DeviceInfoService.setCachedDeviceInfoResult(null)
            dataStore.clear()
            emitter.onComplete()
        }.andThen(getBluetoothServiceClientCompletable(getDefaultDeviceCompatibilityInfo()))
            .compose(getCompletableTransformer())
    }

    private fun getBluetoothServiceClientCompletable(deviceCompatibilityInfo: DeviceCompatibilityInfo): Completable {
        // Deferring the call to subscription keeps it on the IO scheduler applied by the
        // transformer; anything thrown here reaches subscribers as onError.
        return Completable.create {
            bluetoothServiceClient.updateDeviceInfo(deviceCompatibilityInfo)
            it.onComplete()
        }
    }

    /**
     * Subscribes upstream on IO and observes on the main thread, so callers always get completion
     * or error there.
     */
    private fun getCompletableTransformer(): CompletableTransformer {
        return CompletableTransformer { thisCompletable ->
            thisCompletable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }

    private fun <T : Any> singleTransformer(): SingleTransformer<T, T> {
        return SingleTransformer { thisSingle ->
            thisSingle.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }

    /**
     * Same values the mapper yields for a result with null info, so clearing matches an unknown
     * device.
     */
    private fun getDefaultDeviceCompatibilityInfo(): DeviceCompatibilityInfo {
        return DeviceCompatibilityInfo(
            antennaOffset = 0,
            responseMtuMaxBytes = 0,
            hasAdvertiseLimitation = false,
            hasScanningLimitation = false,
            hasDurationLimitation = false,
            hasSlowModeLimitation = false
        )
    }

    /**
     * Each flag is true only when its DeviceLimitation is in the list; for example
     * [TYPE_BLE_SPEED] gives only hasSlowModeLimitation = true.
     */
    private fun getDeviceCompatibilityInfo(
        thisDeviceCompatibilityInfo: DeviceInfoResult
    ): DeviceCompatibilityInfo {
        return DeviceCompatibilityInfo(
            antennaOffset = thisDeviceCompatibilityInfo.info?.antennaOffset ?: 0,
            responseMtuMaxBytes = thisDeviceCompatibilityInfo.info?.responseMtuMaxBytes ?: 0,
            hasAdvertiseLimitation = hasLimitationWithType(
                thisHasLimitationWithType = thisDeviceCompatibilityInfo.info,
                type = DeviceLimitation.TYPE_BLE_ADVERTISING
            ),
            hasScanningLimitation = hasLimitationWithType(
                thisHasLimitationWithType = thisDeviceCompatibilityInfo.info,
                type = DeviceLimitation.TYPE_BLE_SCANNING
            ),
            hasDurationLimitation = hasLimitationWithType(
                thisHasLimitationWithType = thisDeviceCompatibilityInfo.info,
                type = DeviceLimitation.TYPE_BLE_DURATION
            ),
            hasSlowModeLimitation = hasLimitationWithType(
                thisHasLimitationWithType = thisDeviceCompatibilityInfo.info,
                type = DeviceLimitation.TYPE_BLE_SPEED
            ),
        )
    }

    private fun hasLimitationWithType(
        thisHasLimitationWithType: DeviceInfo?,
        type: DeviceLimitation
    ): Boolean {
        // A null info or a null limitation list both count as no limitation.
        return thisHasLimitationWithType?.deviceLimitations?.contains(type) ?: false
    }

    private fun toDeviceInfoResult(
        thisDeviceCompatibilityInfo: DeviceCompatibilityInfo,
        modelName: String
    ): DeviceInfoResult {
        // Reverses the mapper above: scanning and slow-mode set gives [TYPE_BLE_SCANNING,
        // TYPE_BLE_SPEED], which maps back to the same flags.
        val limitations = mutableListOf<DeviceLimitation>().apply {
            if (thisDeviceCompatibilityInfo.hasAdvertiseLimitation) {
                add(DeviceLimitation.TYPE_BLE_ADVERTISING)
            }
            if (thisDeviceCompatibilityInfo.hasScanningLimitation) {
                add(DeviceLimitation.TYPE_BLE_SCANNING)
            }
            if (thisDeviceCompatibilityInfo.hasDurationLimitation) {
                add(DeviceLimitation.TYPE_BLE_DURATION)
            }
            if (thisDeviceCompatibilityInfo.hasSlowModeLimitation) {
                add(DeviceLimitation.TYPE_BLE_SPEED)
            }
        }
        // success is always true here, and the model name fills buildModelSubstring.
        return DeviceInfoResult(
            success = true,
            info = DeviceInfo(
                buildModelSubstring = modelName,
                antennaOffset = thisDeviceCompatibilityInfo.antennaOffset,
                responseMtuMaxBytes = thisDeviceCompatibilityInfo.responseMtuMaxBytes,
                deviceLimitations = limitations,
            )
        )
    }
}
