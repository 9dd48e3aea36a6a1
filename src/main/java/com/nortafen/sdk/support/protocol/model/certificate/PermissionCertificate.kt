package com.nortafen.sdk.support.protocol.model.certificate

class PermissionCertificate : UniKeyCertificate {

    constructor(permissionCert: ByteArray) : super(permissionCert)

    /**
     * Only type 34 counts; every other certificate type reports false.
     */
    fun isServerVerified(): Boolean {
        // Certificate type of a server verified permission
        return getCertificateType().toInt() == 34
    }

}
