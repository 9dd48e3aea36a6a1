/*
 * Pairs a capability type with its availability and makes the pair Parcelable by writing both enum
 * constant names as strings.
 */
package com.nortafen.sdk.commercial.network.wallet.values

import android.os.Parcel
import android.os.Parcelable

/**
 * Represents a device capability such as settings, card data, etc.
 */
data class Capability(
  val type: Type,
  val status: Availability
) : Parcelable {
  override fun writeToParcel(out: Parcel, flags: Int) {
    // Writes the constant name (e.g. CARD_DATA), not the lowercase serialized name, and
    // createFromParcel reads back in the same type-then-status order.
    out.writeString(type.name)
    out.writeString(status.name)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<Capability> {
      override fun createFromParcel(parcel: Parcel): Capability {
        // A null string makes !! throw, and an unrecognized name makes valueOf throw
        // IllegalArgumentException.
        return Capability(
          Type.valueOf(parcel.readString()!!),
          Availability.valueOf(parcel.readString()!!)
        )
      }

      override fun newArray(size: Int): Array<Capability?> {
        return arrayOfNulls(size)
      }
    }
  }

  enum class Type(private val serializedName: String) {
    SOFTWARE_UPDATE("software_update"),
    SETTINGS("settings"),
    PAIR("pair"),
    CARD_DATA("card_data");

    /**
     * Gives the JSON form, e.g. "card_data", which CapabilityJsonAdapter writes out.
     */
    override fun toString(): String {
      return serializedName
    }
  }

  enum class Availability(private val serializedName: String) {
    AVAILABLE("available"),
    UNAVAILABLE("unavailable");

    override fun toString(): String {
      return serializedName
    }
  }
}
