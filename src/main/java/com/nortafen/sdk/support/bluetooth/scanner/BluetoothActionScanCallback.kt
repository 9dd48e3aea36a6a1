/*
 * A scan callback with no conditions of its own, so any result that carries a scan record leads to
 * a connection attempt.
 */
package com.nortafen.sdk.support.bluetooth.scanner

import android.bluetooth.le.ScanResult

import com.nortafen.sdk.support.bluetooth.gatt.GattServer
import com.nortafen.sdk.support.bluetooth.service.BluetoothServiceWorker

open class BluetoothActionScanCallback(
    gattServers: GattServer?,
    worker: BluetoothServiceWorker?
) : BaseBluetoothScanCallback(
    gattServers,
    worker
) {

    override fun connectionPreconditions(scanResult: ScanResult): List<Boolean> =
        listOf()

}
