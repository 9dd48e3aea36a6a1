/*
 * Declares the scanning, advertising, admin-scan and device-info operations a Bluetooth service
 * client offers. One startScan overload adds waitForNewData.
 */
package com.nortafen.sdk.support.bluetooth.service

import com.nortafen.sdk.common.compatibility.model.DeviceCompatibilityInfo

import java.util.UUID

interface IBluetoothServiceClient {
    fun startScan(id: UUID, waitForNewData: Boolean)
    fun startScan(id: UUID)
    fun stopScan()
    fun startAdvertising()
    fun stopAdvertising()
    fun startAdminScan()
    fun updateDeviceInfo(deviceCompatibilityInfo: DeviceCompatibilityInfo)
}
