package com.nortafen.common.compatibility.bluetooth

/**
 * A null precondition or limitation means unknown; a limitation that is true blocks the feature.
 */
class Feature(private val precondition: Boolean?, private vararg val limitations: Boolean?) {

    fun isAvailable(): BluetoothCapability {
        // feature needs a precondition that is satisfied or does not exist
        val isUnknown: Boolean
        val isEnabled: Boolean
        // A false precondition gives UNAVAILABLE at once, even when some limitations are unknown.
        if (precondition == null || precondition) {
            // if the limitations are unknown, the feature status is unknown regardless
            isUnknown = limitations.any { it == null }
            // the feature is available if none of the limitations is satisfied
            isEnabled = limitations.none { it == true }
        } else {
            return BluetoothCapability.UNAVAILABLE
        }

        // Unknown wins over available: with limitations (true, null), any() finds the null first,
        // so the result is UNKNOWN, not UNAVAILABLE.
        return if (isUnknown) {
            BluetoothCapability.UNKNOWN
        } else if (isEnabled) {
            BluetoothCapability.AVAILABLE
        } else {
            BluetoothCapability.UNAVAILABLE
        }
    }
}
