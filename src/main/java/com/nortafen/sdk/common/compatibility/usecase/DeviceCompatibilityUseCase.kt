/*
 * Contract for reading, refreshing, overriding and clearing a device's compatibility info as Rx
 * streams; in the code here, CompatibilityUpdateWorker calls only updateDeviceCompatibility.
 */
package com.nortafen.sdk.common.compatibility.usecase

import com.nortafen.sdk.common.compatibility.model.DeviceCompatibilityInfo
import com.nortafen.sdk.common.compatibility.model.DeviceModel

import io.reactivex.Completable
import io.reactivex.Single

interface DeviceCompatibilityUseCase {

    fun getDeviceCompatibilityInfo(deviceModel: DeviceModel): Single<DeviceCompatibilityInfo>

    fun updateDeviceCompatibility(deviceModel: DeviceModel): Completable

    fun overrideCompatibility(deviceModel: DeviceModel, compatibilityInfo: DeviceCompatibilityInfo) : Completable

    fun clearCompatibility() : Completable
}
