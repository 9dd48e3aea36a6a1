/*
 * Signs outgoing certificates and verifies incoming ones with the connection's shared secret,
 * logging each certificate. Verification checks against latestServerNonce, while signing uses
 * latestClientNonce. A new CertificateSigner is built on each call, so the current secret and
 * nonces are read every time.
 */
package com.nortafen.sdk.support.protocol.machinedelegateimpl.upc

import com.nortafen.sdk.residential.persistence.SdkDataStore
import com.nortafen.sdk.support.logging.Unilog
import com.nortafen.sdk.support.protocol.delegate.CryptoDelegate
import com.nortafen.sdk.support.protocol.model.ConnectionInfo
import com.nortafen.sdk.support.protocol.model.certificate.CertificateSigner
import com.nortafen.sdk.support.protocol.model.certificate.UniKeyCertificate
import com.nortafen.sdk.support.util.CertificateMessageProvider
import com.nortafen.sdk.support.util.LazyTimber

internal class LoggingCertificateSigner(private val connectionInfo: ConnectionInfo,
                                        private val cryptoDelegate: CryptoDelegate,
                                        private val sdkDataStore: SdkDataStore) {

    internal fun log(certificate: UniKeyCertificate) {
        LazyTimber.i(CertificateMessageProvider(certificate))
    }

    fun verifyAndLog(certificate: UniKeyCertificate): Boolean {
        // Logged before the check, so certificates that fail verification are still recorded.
        log(certificate)

        val isValid = CertificateSigner(cryptoDelegate, connectionInfo.sharedSecret)
            .verifySignature(certificate, connectionInfo.latestServerNonce)
        if (!isValid) {
            Unilog.w("Unable to verify certificate signature! HMACs did not Match!")
            // A failed HMAC clears the stored shared secret for this client; the Single is
            // subscribed without handling its result.
            sdkDataStore.getClearSharedSecretBetweenLockAndMobileDeviceSingle(connectionInfo.clientId)
                .subscribe()
        }

        return isValid
    }

    fun signAndLog(certificate: UniKeyCertificate) {
        CertificateSigner(cryptoDelegate, connectionInfo.sharedSecret)
            .signCertificate(certificate, connectionInfo.latestClientNonce)
        // Logged after signing, so the recorded certificate is in its signed state.
        log(certificate)
    }
}
