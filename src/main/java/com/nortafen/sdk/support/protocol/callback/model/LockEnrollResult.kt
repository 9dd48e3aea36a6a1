/*
 * Carries a lock enrollment result between Android components as a Parcelable. writeToParcel and
 * CREATOR handle the six fields in the same fixed order, and changing one side without the other
 * makes reads pick up the wrong values.
 */
package com.nortafen.sdk.support.protocol.callback.model

import android.os.Parcel
import android.os.Parcelable
import com.nortafen.sdk.support.protocol.model.certificate.HardwarePublicCertificate
import java.util.UUID

data class LockEnrollResult(
    val lockId: UUID,
    val deviceVersion: String,
    val deviceCert: String,
    val hardwareCert: HardwarePublicCertificate,
    val sessionCert: String,
    val secret: String
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeSerializable(lockId)
            writeString(deviceVersion)
            writeString(deviceCert)
            // Written as a nested Parcelable, so reading it back needs this class's class loader.
            writeParcelable(hardwareCert, flags)
            writeString(sessionCert)
            writeString(secret)
        }
    }

    override fun describeContents() = 0

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<LockEnrollResult> {
            // Each !! and the UUID cast throw when the parcel holds null, so every field must be
            // present.
            override fun createFromParcel(parcel: Parcel) = LockEnrollResult(
                parcel.readSerializable() as UUID,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readParcelable<HardwarePublicCertificate>(LockEnrollResult::class.java.classLoader)!!,
                parcel.readString()!!,
                parcel.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<LockEnrollResult>(size)
        }
    }
}
