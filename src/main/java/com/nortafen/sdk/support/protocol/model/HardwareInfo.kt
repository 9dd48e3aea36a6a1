/*
 * Parcelable snapshot of a lock's state, built by LockStatusQueryResultHandler and delivered
 * through callbacks. writeToParcel and createFromParcel must keep the same field order: UUID as
 * serializable, version string, enum names, long, int, and finally the nested DoorPosition. That
 * DoorPosition is written inline by its own writeToParcel and read back with DoorPosition.CREATOR.
 */
package com.nortafen.sdk.support.protocol.model

import android.os.Parcel
import android.os.Parcelable
import com.nortafen.sdk.residential.key.Hardware
import com.nortafen.sdk.residential.persistence.BatteryChargeStatus
import com.nortafen.sdk.residential.persistence.MainPowerStatus
import java.util.UUID

data class HardwareInfo(
    val lockId: UUID,
    val deviceVersion: String,
    val lockState: Hardware.LockState,
    val sequenceNumber: Long,
    val batteryLevel: Int,
    val batteryChargeStatus: BatteryChargeStatus,
    val mainPowerStatus: MainPowerStatus,
    val doorPosition: DoorPosition
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(lockId)
        dest.writeString(deviceVersion)
        dest.writeString(lockState.name)
        dest.writeLong(sequenceNumber)
        dest.writeInt(batteryLevel)
        dest.writeString(batteryChargeStatus.name)
        dest.writeString(mainPowerStatus.name)
        // Written inline with no presence marker, so reading relies on a door position always
        // having been written.
        doorPosition.writeToParcel(dest, flags)
    }

    /**
     * A companion named CREATOR gives Java the static CREATOR field that Parcelable lookup needs.
     */
    companion object CREATOR : Parcelable.Creator<HardwareInfo> {
        override fun createFromParcel(parcel: Parcel): HardwareInfo {
            return HardwareInfo(
                lockId = parcel.readSerializable() as UUID,
                deviceVersion = parcel.readString()!!,
                lockState = Hardware.LockState.valueOf(parcel.readString()!!),
                sequenceNumber = parcel.readLong(),
                batteryLevel = parcel.readInt(),
                batteryChargeStatus = BatteryChargeStatus.valueOf(parcel.readString()!!),
                mainPowerStatus = MainPowerStatus.valueOf(parcel.readString()!!),
                doorPosition = DoorPosition.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<HardwareInfo?> {
            return arrayOfNulls(size)
        }
    }
}
