/*
 * A scan callback that connects only when a device advertises a sequence number its status handler
 * has not yet committed. Each result stages that number for its device, and setSequenceNumber
 * later commits a value for the most recently seen device.
 */
package com.nortafen.sdk.support.bluetooth.scanner

import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanResult

import com.nortafen.sdk.support.bluetooth.gatt.GattServer
import com.nortafen.sdk.support.bluetooth.service.BluetoothServiceWorker
import com.nortafen.sdk.support.logging.UnikeyLogTags.ACCESS_CONTROL_DEVICE_COMM_STATE
import com.nortafen.sdk.support.logging.Unilog

class BluetoothIdleScanCallback(
    gattServer: GattServer?,
    worker: BluetoothServiceWorker?
) : BaseBluetoothScanCallback(
    server = gattServer,
    worker = worker
) {
    private var device: BluetoothDevice? = null

    /**
     * The handler is registered with the server as connection callbacks when this object is built,
     * so with a null server it is never registered.
     */
    private val statusHandler = BluetoothDeviceStatusHandler().apply {
        gattServer?.registerConnectionCallbacks(this)
    }

    fun setSequenceNumber(value: Long) {
        device?.let {
            statusHandler.commitStagedStatusForDevice(it, value)
        }
    }

    override fun connectionPreconditions(scanResult: ScanResult): List<Boolean> {
        val data = BluetoothAdvertisementParser.parse(scanResult.scanRecord)
        // Stored before staging so that setSequenceNumber acts on the device from the latest scan
        // result.
        device = scanResult.device
        Unilog.v(
            ACCESS_CONTROL_DEVICE_COMM_STATE,
            "Received Result: ${device?.address}, ${data.id}, sequence # ${data.sequenceNumber}"
        )
        statusHandler.stageNewStatusForDevice(device, data.sequenceNumber)
        val newDataAvailable = statusHandler.hasNewStagedStatus(device)
        if (newDataAvailable) {
            Unilog.v("New Data Available")
        }
        return listOf(newDataAvailable)
    }
}
