/*
 * Decides for each scan result whether to connect to the advertising device. If it should, it
 * stops the scan, marks the target device and asks the GATT server to connect. Subclasses only
 * supply the list of conditions, and a result without a scan record is never accepted.
 */
package com.nortafen.sdk.support.bluetooth.scanner

import android.bluetooth.le.ScanResult

import com.nortafen.sdk.support.bluetooth.error.BluetoothIllegalStateException
import com.nortafen.sdk.support.bluetooth.gatt.GattServer
import com.nortafen.sdk.support.bluetooth.service.BluetoothServiceWorker
import com.nortafen.sdk.support.logging.UnikeyLogTags.ACCESS_CONTROL_DEVICE_COMM_FAILURE
import com.nortafen.sdk.support.logging.Unilog

abstract class BaseBluetoothScanCallback(
    private val server: GattServer?,
    private val worker: BluetoothServiceWorker?
) : BluetoothScanCallback {

    override fun onResult(result: ScanResult): Boolean {
        return if (shouldConnect(result)) {
            try {
                worker?.stopScanning()
                worker?.setTargetDevice()
                // Returns the server's answer, which is false while a connection is still pending.
                // A null server is logged and treated as no connection, and an unopened server
                // throws, which is caught below. Either way, scanning has already stopped.
                server?.connect(result.device) ?: run {
                    Unilog.w(
                        ACCESS_CONTROL_DEVICE_COMM_FAILURE,
                        "GattServer is null on a scan result callback"
                    )
                    false
                }
            } catch (e: BluetoothIllegalStateException) {
                Unilog.v(ACCESS_CONTROL_DEVICE_COMM_FAILURE, e, "error")
                false
            }
        } else {
            false
        }
    }

    open fun shouldConnect(scanResult: ScanResult): Boolean {
        return scanResult.scanRecord?.let {
            // An empty list of conditions passes, because all() is true when there are no
            // elements.
            connectionPreconditions(scanResult).all { it }
        } ?: false

    }

    abstract fun connectionPreconditions(scanResult: ScanResult): List<Boolean>
}
