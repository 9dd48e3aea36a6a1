/*
 * Holds a device's compatibility settings. Construction fails when antennaOffset is outside 0..30,
 * or when responseMtuMaxBytes is nonzero and outside 22..230.
 */
package com.nortafen.sdk.common.compatibility.model

data class DeviceCompatibilityInfo(
    val antennaOffset: Int,
    val responseMtuMaxBytes: Int,
    val hasAdvertiseLimitation: Boolean,
    val hasScanningLimitation: Boolean,
    val hasDurationLimitation: Boolean,
    val hasSlowModeLimitation: Boolean

) {

    /**
     * Zero means no transfer limitation, while any allowed nonzero size, such as 23, makes this
     * true.
     */
    val hasTransferLimitation = responseMtuMaxBytes != 0

    init {

        if (antennaOffset !in (0..30)) {
            throw IllegalArgumentException("Invalid ARC level specified")
        }
        if (responseMtuMaxBytes != 0 && (responseMtuMaxBytes !in (22..230))) {
            throw IllegalArgumentException("Invalid MTU transmit size specified")
        }
    }
}
