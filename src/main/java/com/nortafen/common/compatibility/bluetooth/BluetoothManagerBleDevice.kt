/*
 * Decides peripheral-mode support synchronously from the system BluetoothManager adapter and wraps
 * the answer in an already-completed Single.
 */
package com.nortafen.common.compatibility.bluetooth

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context

import io.reactivex.Single

/**
 * Helper class to check if device supports Peripheral Mode
 * This is based on [BluetoothManager] service
 */
class BluetoothManagerBleDevice(
        private val context: Context
) : BleDevice {

    /**
     * Checks to see if device supports Peripheral Mode
     */
    override val supportsPeripheralMode: Single<BluetoothCapability>
        get() {
            // No adapter gives UNAVAILABLE, and a present but disabled adapter gives UNKNOWN
            // rather than a verdict. Otherwise a null LE advertiser gives UNAVAILABLE.
            val canAdvertise = when {
                getBluetoothAdapter(context) == null -> BluetoothCapability.UNAVAILABLE
                isBluetoothEnabled(context).not() -> BluetoothCapability.UNKNOWN
                else -> {
                    // The adapter is looked up again here, so a null on this second lookup also
                    // falls back to UNAVAILABLE.
                    getBluetoothAdapter(context)?.let {
                        if (it.bluetoothLeAdvertiser == null) BluetoothCapability.UNAVAILABLE else BluetoothCapability.AVAILABLE

                    } ?: run {
                        BluetoothCapability.UNAVAILABLE
                    }
                }
            }

            // The check runs when the property is read, not when the Single is subscribed.
            return Single.just(canAdvertise)
        }

    private fun getBluetoothAdapter(context: Context): BluetoothAdapter? =
            (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter

    /**
     * False when the adapter is missing, since a null isEnabled does not equal true.
     */
    private fun isBluetoothEnabled(context: Context): Boolean = getBluetoothAdapter(context)?.isEnabled == true

}
