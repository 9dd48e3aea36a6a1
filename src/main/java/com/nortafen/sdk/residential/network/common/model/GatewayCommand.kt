/*
 * Immutable record of a gateway command type, an integer status and a new-command flag, passable
 * through Android Parcels. Equality and hashing use all three fields. The parcel layout writes
 * them in a fixed order that CREATOR reads back identically.
 */
package com.nortafen.sdk.residential.network.common.model

import android.os.Parcel
import android.os.Parcelable

import com.nortafen.sdk.residential.hardware.command.GatewayCommandType

class GatewayCommand(
  private val type: GatewayCommandType,
  private val status: Int,
  private val isNewCommandIssued: Boolean
) : Parcelable {

  override fun describeContents() = 0

  override fun equals(other: Any?): Boolean {
    if (this === other) return true

    if (other !is GatewayCommand) return false

    if (type != other.type) return false
    if (status != other.status) return false
    if (isNewCommandIssued != other.isNewCommandIssued) return false

    return true
  }

  override fun hashCode(): Int {
    var result = type.hashCode()
    // The fields are combined with the multiplier 31, and these are the same fields that equals
    // compares, so equal commands produce equal hashes.
    result = 31 * result + status.hashCode()
    result = 31 * result + (if (isNewCommandIssued) 1 else 0)
    return result
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // The enum is stored by its constant name, so reading it back requires that name to still
    // exist in GatewayCommandType.
    parcel.writeString(type.name)
    parcel.writeInt(status)
    parcel.writeInt(if (isNewCommandIssued) 1 else 0)
  }

  companion object {

    @JvmField
    val CREATOR = object : Parcelable.Creator<GatewayCommand> {
      override fun createFromParcel(parcel: Parcel): GatewayCommand {
        // Arguments are evaluated left to right, which matches the write order. A null string
        // throws from !!, and an unknown name throws from valueOf.
        return GatewayCommand(
            GatewayCommandType.valueOf(parcel.readString()!!), parcel.readInt(), parcel.readInt() != 0
        )
      }

      override fun newArray(size: Int): Array<GatewayCommand?> = arrayOfNulls(size)
    }
  }

  override fun toString(): String =
      "GatewayCommand(type=$type, status=$status, isNewCommandIssued=$isNewCommandIssued)"
}
