package com.nortafen.common.compatibility.bluetooth

import android.content.Context

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Wrapper class that stores and checks capability of advertising.
 * This uses [bleManagerBleDevice] for advertising capability and then caches the result.
 */
class SharedPrefsBleDevice(
        private val context: Context,
        private val bleManagerBleDevice: BluetoothManagerBleDevice
) : BleDevice {

    /**
     * Checks to see if device supports peripheral modes
     */
    override val supportsPeripheralMode: Single<BluetoothCapability>
        get() = Single.create<BluetoothCapability> {
            val preferences = context.getSharedPreferences("com.nortafen.DEVICE_PREFERENCES", Context.MODE_PRIVATE)
            // -1 stands for "no cached value"; only 0 and 1 are ever written under this key.
            val canAdvertiseKey = preferences.getInt("com.nortafen.CAN_ADVERTISE_KEY", -1)

            val capability: BluetoothCapability

            when {
                //if cached value is true return, no need for advertising check.
                canAdvertiseKey == 1 -> capability = BluetoothCapability.AVAILABLE
                //if cached value is false return
                canAdvertiseKey == 0 -> capability = BluetoothCapability.UNAVAILABLE
                else -> {
                    //if value is un-known run advertising check and then cache result
                    capability = bleManagerBleDevice.supportsPeripheralMode.blockingGet()
                    val valueToBePersisted = getCapability(capability)
                    // UNKNOWN (-1) is never cached, so a later call probes again, for example once
                    // Bluetooth is switched on.
                    when (valueToBePersisted) {
                        0, 1 -> preferences.edit().putInt("com.nortafen.CAN_ADVERTISE_KEY", valueToBePersisted).apply()
                    }
                }
            }

            it.onSuccess(capability)

        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    /**
     * This mapping must stay in step with the 1/0/-1 reading of the cached key above.
     */
    private fun getCapability(canAdvertiseCurrently: BluetoothCapability) = when (canAdvertiseCurrently) {
        BluetoothCapability.UNKNOWN -> -1
        BluetoothCapability.AVAILABLE -> 1
        BluetoothCapability.UNAVAILABLE -> 0
    }


}
