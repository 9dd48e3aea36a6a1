/*
 * Contract for asynchronously reporting whether the device supports BLE peripheral mode.
 */
package com.nortafen.common.compatibility.bluetooth

import io.reactivex.Single

interface BleDevice {
    val supportsPeripheralMode: Single<BluetoothCapability>
}
