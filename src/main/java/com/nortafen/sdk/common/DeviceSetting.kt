/*
 * Parcelable pair of a setting type and raw bytes. Equality, hashing and toString use Arrays, so
 * they go by array contents rather than by array identity.
 */
package com.nortafen.sdk.common

import android.os.Parcel
import android.os.Parcelable

import java.util.Arrays

class DeviceSetting(val settingType: Int, val data: ByteArray) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DeviceSetting

        if (settingType != other.settingType) return false
        if (!Arrays.equals(data, other.data)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = settingType
        result = 31 * result + Arrays.hashCode(data)
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "DeviceSetting(settingType=$settingType, data=${Arrays.toString(data)})"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(settingType)
        // Writes the int before the bytes, and createFromParcel must read them back in this same
        // order.
        parcel.writeByteArray(data)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DeviceSetting> {
            override fun createFromParcel(parcel: Parcel): DeviceSetting {
                return DeviceSetting(parcel.readInt(), parcel.createByteArray()!!)
            }

            override fun newArray(size: Int): Array<DeviceSetting?> {
                return arrayOfNulls(size)
            }
        }
    }
}
