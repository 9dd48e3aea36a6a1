/*
 * Door position as a percentage and a change kind. It is parcelled as an int followed by the enum
 * name, and the creator reads both back in that same order.
 */
package com.nortafen.sdk.support.protocol.model

import android.os.Parcel
import android.os.Parcelable

data class DoorPosition(
    val percentage: Int,
    val change: Change
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(percentage)
        dest.writeString(change.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DoorPosition> = object : Parcelable.Creator<DoorPosition> {
            override fun createFromParcel(parcel: Parcel): DoorPosition {
                return DoorPosition(
                    percentage = parcel.readInt(),
                    change = Change.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<DoorPosition?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Used when a certificate has no door position; -1 with UNKNOWN marks the absent reading.
         */
        val EMPTY = DoorPosition(percentage = -1, change = Change.UNKNOWN)
    }
}
