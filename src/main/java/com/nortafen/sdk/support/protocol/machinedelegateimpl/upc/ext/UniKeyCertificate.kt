/*
 * Appends identity material to a key-present certificate as tagged entries. The web server public
 * certificate and the mobile device public certificate are always added, and the device's
 * permission certificate is added only when the delegate returns one for the given UUID.
 */
package com.nortafen.sdk.support.protocol.machinedelegateimpl.upc.ext

import com.nortafen.sdk.support.logging.Unilog
import com.nortafen.sdk.support.protocol.delegate.DataDelegate
import com.nortafen.sdk.support.protocol.model.certificate.UniKeyCertificate
import java.util.UUID

/**
 * Handles adding Certificates for Key Present lock action command.
 */
internal fun UniKeyCertificate.appendIdentityCertificatesForKeyPresent(deviceUuid: UUID, dataDelegate: DataDelegate) {
    Unilog.d("Appending Identity Certificates for Key Present")
    putData(0x90.toByte(), dataDelegate.webServerPublicCert)
    putData(0xA4.toByte(), dataDelegate.mobileDevicePublicCertificate)

    // When the permission certificate is null it is skipped without logging, so the certificate
    // carries only the two entries above.
    dataDelegate.getPermissionCertificateForUniKeyDevice(deviceUuid)?.let {
        putData(0x93.toByte(), it.asByteArray())
    }
}
