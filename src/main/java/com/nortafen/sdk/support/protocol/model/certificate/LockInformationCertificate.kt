/*
 * Decodes lock state from a certificate returned by the lock, each property reading its tagged
 * field again on every access. Most fields fall back when absent: batteryLevel gives -1, the
 * charge and power statuses give Unknown, and the session certificate, version string and door
 * position give null. lockStatus has no fallback and throws when its field is missing.
 * stripHMAC256 removes a field from this instance in place, so it changes what later reads and
 * encodings of the same object see.
 */
package com.nortafen.sdk.support.protocol.model.certificate

import com.nortafen.sdk.residential.persistence.BatteryChargeStatus
import com.nortafen.sdk.residential.persistence.MainPowerStatus
import com.nortafen.sdk.support.protocol.model.Change
import com.nortafen.sdk.support.protocol.model.DoorPosition
import com.nortafen.sdk.support.util.ByteUtil

class LockInformationCertificate(
    resultCert: ByteArray
) : UniKeyCertificate(resultCert) {

    // Lock history certificate field
    val lockHistoryCert: String get() = ByteUtil.encodeToString(getData(96.toByte()))

    // Lock status field
    val lockStatus get() = getData((-75).toByte())?.get(0)!!.toInt()

    /**
     * Byte.toInt sign-extends, so a stored byte above 127 reads as a negative level.
     */
    val batteryLevel: Int get() {
        // Battery level field
        return getData((-76).toByte())?.get(0)?.toInt() ?: -1
    }

    /**
     * Going through toUInt before toLong keeps a raw value of 0xFFFFFFFF as 4294967295 instead of
     * -1.
     */
    val sequenceNumber: Long get() {
        // Sequence number field, stored little endian and read as unsigned
        val seq = ByteUtil.byteArrayToLittleEndianInt(getData((-68).toByte())).toUInt()

        return seq.toLong()
    }

    // Serialization version field
    val serializationVersion get() =
        getData(19.toByte())?.get(0)?.toInt()

    val sessionCertificate: String? get() {
        // Public session certificate field
        val sessionCert = getData((-91).toByte())

        return sessionCert?.let { ByteUtil.encodeToString(it) }
    }

    fun getDeviceVersionString(): String? {
        // Device version field, bytes stored in reverse order
        val deviceVersionStringData = getData(80.toByte())

        // At least three bytes are needed, and any bytes after index 2 are ignored; stored as
        // release, minor, major, they print as major.minor.release.
        if (deviceVersionStringData != null && deviceVersionStringData.size > 2) {
            val major = ByteUtil.unsignedByteToString(deviceVersionStringData[2])
            val minor = ByteUtil.unsignedByteToString(deviceVersionStringData[1])
            val release = ByteUtil.unsignedByteToString(deviceVersionStringData[0])

            return "$major.$minor.$release"
        }

        return null
    }

    fun stripHMAC256() {
        removeData(34.toByte())
    }

    fun asBase64EncodedString(): String = ByteUtil.encodeToString(asByteArray())

    val doorPosition: DoorPosition? get() {
        // Door position field: position byte followed by change byte
        val doorPositionData = getData((-66).toByte())

        return when {
            doorPositionData == null -> null
            // A field of the wrong length still yields a position, 0 with UNKNOWN, so only a
            // missing field gives null.
            doorPositionData.size != 2 -> DoorPosition(0, Change.UNKNOWN)
            else -> {
                DoorPosition(
                    doorPositionData[0].toInt(),
                    when (doorPositionData[1].toInt()) {
                        0 -> Change.NONE
                        1 -> Change.MANUAL
                        2 -> Change.POWERED
                        3 -> Change.PENDING
                        else -> Change.UNKNOWN
                    }
                )
            }
        }
    }

    // Battery charge status field
    val batteryChargeStatus get() =
        when (getData((-63).toByte())?.first()?.toInt()) {
            1 -> BatteryChargeStatus.Charging
            2 -> BatteryChargeStatus.NotCharging
            else -> BatteryChargeStatus.Unknown
        }

    // Main power status field
    val mainPowerStatus get() =
        when (getData((-62).toByte())?.first()?.toInt()) {
            1 -> MainPowerStatus.Available
            2 -> MainPowerStatus.Disconnected
            else -> MainPowerStatus.Unknown
        }
}
