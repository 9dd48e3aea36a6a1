package com.nortafen.kevo.productselection.usecase

import com.nortafen.common.compatibility.bluetooth.BluetoothCapability
import com.nortafen.common.compatibility.bluetooth.BluetoothManagerBleDevice
import com.nortafen.sdk.service.CompatibilityService
import io.reactivex.Single
import io.reactivex.rxkotlin.zipWith
import io.reactivex.schedulers.Schedulers

class DetermineIsAdvertisingCapableUseCaseImpl(
    private val compatibilityService: CompatibilityService,
    private val bluetoothManagerBleDevice: BluetoothManagerBleDevice
) : DetermineIsAdvertisingCapableUseCase {

    /**
     * Determine if the device can advertise without limitations.
     * All of the following must be true:
     * (1) Has Advertise Limitations flag is set to false and
     * (2) Has Duration Limitations flag is set to false and
     * (3) Is Bluetooth Peripheral supported set to true (Available).
     */
    override fun isAdvertisingCapable(): Single<Boolean> {
        // Both sources are subscribed on the io scheduler so neither blocks the caller's thread.
        val deviceCompatibilityInfoSingle =
            compatibilityService.getDeviceCompatibilityInfo().subscribeOn(Schedulers.io())

        val isBluetoothPeripheralSupported =
            bluetoothManagerBleDevice.supportsPeripheralMode.subscribeOn(Schedulers.io())

        // zipWith waits for both Singles; if either fails, the result fails and no Boolean is
        // emitted.
        return deviceCompatibilityInfoSingle
            .zipWith(isBluetoothPeripheralSupported)
            .map {
                // Any limitation flag, or peripheral support other than AVAILABLE, yields false.
                !it.first.hasAdvertiseLimitation &&
                    !it.first.hasDurationLimitation &&
                    it.second == BluetoothCapability.AVAILABLE
            }
    }
}
