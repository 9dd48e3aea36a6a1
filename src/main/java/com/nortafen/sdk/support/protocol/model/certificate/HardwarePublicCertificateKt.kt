/*
 * Rebuilds certificate bytes from a Parcel by reading the length int, then filling an array of
 * that size.
 */
@file:JvmName("HardwarePublicCertificateKt")

package com.nortafen.sdk.support.protocol.model.certificate

import android.os.Parcel

internal fun byteArrayFromParcel(parcel: Parcel): ByteArray {
    return parcel.let {
        return@let ByteArray(it.readInt()).apply {
            it.readByteArray(this)
        }
    }
}
