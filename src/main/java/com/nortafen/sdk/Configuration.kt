/*
 * Bundles the Android context, backend application info and persistent notification; compatibility
 * scheduling defaults to enabled and the device model to DeviceModel.getDefault().
 */
package com.nortafen.sdk

import android.app.Notification
import android.content.Context
import com.nortafen.sdk.common.compatibility.model.DeviceModel

data class Configuration(
    val context: Context,
    val applicationInfo: ApplicationInfo,
    val persistentNotification: Notification,
    private val isCompatibilitySchedulingEnabled: Boolean = true,
    val deviceModel: DeviceModel = DeviceModel.getDefault(),
)
