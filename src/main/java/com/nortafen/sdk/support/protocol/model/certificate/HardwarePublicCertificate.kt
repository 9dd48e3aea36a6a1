/*
 * Wraps certificate bytes, reads two tagged fields from them, and carries the certificate across
 * Android Parcels. The hardware type is read as a short widened to Int, and the product descriptor
 * is decoded as UTF-8. When either field is missing, the error is logged and -1 or an empty string
 * is returned. The certificate is written to a Parcel as a length int followed by the byte array.
 * The Parcel constructor reads it back through byteArrayFromParcel, which relies on that same
 * order.
 */
package com.nortafen.sdk.support.protocol.model.certificate

import android.os.Parcel
import android.os.Parcelable
import com.nortafen.sdk.support.logging.UnikeyLogTags
import com.nortafen.sdk.support.logging.Unilog
import com.nortafen.sdk.support.util.ByteUtil
import java.nio.charset.StandardCharsets

class HardwarePublicCertificate(
    bytes: ByteArray
) : UniKeyCertificate(bytes), Parcelable {

    constructor(parcel: Parcel) : this(byteArrayFromParcel(parcel))

    fun getHardwareType(): Int {
        // Hardware type field
        getData(115.toByte())?.let {
            return ByteUtil.byteArrayToShort(it).toInt()
        }

        Unilog.e(
            UnikeyLogTags.ACCESS_CONTROL_DEVICE_COMM_FAILURE,
            "CERT_FIELD_TYPE_UNIKEY_HARDWARE_TYPE does not exist"
        )

        // -1 marks a missing field, and the error is logged first.
        return -1
    }

    fun getProductDescriptor(): String {
        // Product descriptor field
        getData(116.toByte())?.let {
            return String(it, StandardCharsets.UTF_8)
        }

        Unilog.e(
            UnikeyLogTags.ACCESS_CONTROL_DEVICE_COMM_FAILURE,
            "CERT_FIELD_TYPE_PRODUCT_DESCRIPTOR does not exist"
        )

        // An empty string marks a missing field, but a field that exists and has zero bytes also
        // decodes to an empty string.
        return ""
    }

    fun asBase64EncodedString(): String = ByteUtil.encodeToString(asByteArray())

    // Parcel

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        asByteArray().let {
            // The size goes first so the reader can allocate an array of exactly this length
            // before readByteArray fills it, and both sides must keep this order.
            parcel.writeInt(it.size)
            parcel.writeByteArray(it)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HardwarePublicCertificate> {
        override fun createFromParcel(parcel: Parcel) = HardwarePublicCertificate(parcel)

        override fun newArray(size: Int): Array<HardwarePublicCertificate?> = arrayOfNulls(size)
    }
}
