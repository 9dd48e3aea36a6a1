/*
 * Kinds of device limitation, where each constant's ordinal, 0 to 6, is its JSON value.
 */
package com.nortafen.sdk.common.compatibility.model

enum class DeviceLimitation {
    TYPE_UNKNOWN,
    TYPE_BLE_ADVERTISING,
    TYPE_BLE_SCANNING,
    TYPE_BLE_SPEED,
    TYPE_BLE_DUAL_MODE,
    TYPE_BLE_POOR_RSSI,
    TYPE_BLE_DURATION
}
