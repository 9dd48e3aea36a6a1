/*
 * A scan callback that connects only to devices heard at a signal stronger than -55 dBm. For
 * example, -50 passes, while -55 and -70 do not.
 */
package com.nortafen.sdk.support.bluetooth.scanner

import android.bluetooth.le.ScanResult

import com.nortafen.sdk.support.bluetooth.gatt.GattServer
import com.nortafen.sdk.support.bluetooth.service.BluetoothServiceWorker

class BluetoothAdminScanCallback(
    gattServer: GattServer?,
    worker: BluetoothServiceWorker?
) : BluetoothActionScanCallback(
    gattServers = gattServer,
    worker = worker
) {

    override fun connectionPreconditions(scanResult: ScanResult): List<Boolean> =
        listOf(
            scanResult.rssi > -55
        )

}
