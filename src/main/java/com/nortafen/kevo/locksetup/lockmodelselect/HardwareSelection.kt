package com.nortafen.kevo.locksetup.lockmodelselect

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * The product chosen for enrollment or an update: its brand, pairing animation, hardware type,
 * product name, instruction text and whether an external installation guide exists. Stored as JSON
 * (HardwareSelectionJsonAdapter) and passed between screens as a Parcelable; the parcel order is
 * the constructor order.
 */
@JsonClass(generateAdapter = true)
data class HardwareSelection(
    val brand: String?,
    val animationResId: Int,
    val hardwareType: Int,
    val productName: String?,
    val instructions: Int,
    val hasExternalGuide: Boolean
) : Parcelable {

    /**
     * 0 because the parcel holds no file descriptors.
     */
    override fun describeContents() = 0

    /**
     * createFromParcel reads fields in exactly this order. Reordering either side scrambles the
     * fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(brand)
        dest.writeInt(animationResId)
        dest.writeInt(hardwareType)
        dest.writeString(productName)
        dest.writeInt(instructions)
        // Parcel here stores the Boolean as an int: 1 for true, 0 for false.
        dest.writeInt(if (hasExternalGuide) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HardwareSelection> {
            // Any value other than 1 reads back as false.
            override fun createFromParcel(source: Parcel) = HardwareSelection(
                source.readString(),
                source.readInt(),
                source.readInt(),
                source.readString(),
                source.readInt(),
                source.readInt() == 1
            )

            override fun newArray(size: Int): Array<HardwareSelection?> = arrayOfNulls(size)
        }
    }
}
