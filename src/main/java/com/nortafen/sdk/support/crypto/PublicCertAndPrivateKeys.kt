/*
 * Immutable holder of a UUID, a public certificate and two private key strings.
 */
package com.nortafen.sdk.support.crypto

import java.util.UUID

class PublicCertAndPrivateKeys(
    val uuid: UUID,
    val publicCertificate: String,
    val privateEncryptionKey: String,
    val privateSigningKey: String
) {

    /**
     * Builds a copy that swaps only the certificate and keeps the UUID and both keys; this
     * instance stays unchanged.
     */
    fun withSignedPublicCertificate(signedPublicCertificate: String) = PublicCertAndPrivateKeys(
        this.uuid, signedPublicCertificate, this.privateEncryptionKey, this.privateSigningKey
    )
}
