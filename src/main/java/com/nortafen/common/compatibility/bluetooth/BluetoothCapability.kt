/*
 * Three-valued capability answer; each helper tests equality with one constant.
 */
package com.nortafen.common.compatibility.bluetooth

enum class BluetoothCapability {
    AVAILABLE,
    UNAVAILABLE,
    UNKNOWN;

    fun isAvailable(): Boolean = this == AVAILABLE
    fun isUnavailable(): Boolean = this == UNAVAILABLE
    fun isUnknown(): Boolean = this == UNKNOWN
}
