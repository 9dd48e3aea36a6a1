/*
 * Intercepts a rejected lock result to request a single key-present retry. When no retry has been
 * tried yet, the result byte is -16 and a non-empty shared secret exists, it updates the
 * connection info from the certificate, logs it and throws NeedsKeyPresentException instead of
 * forwarding. In all other cases the certificate goes to the successor.
 */
package com.nortafen.sdk.support.protocol.machinedelegateimpl.upc.result

import com.nortafen.sdk.support.protocol.NeedsKeyPresentException
import com.nortafen.sdk.support.protocol.machinedelegateimpl.upc.LoggingCertificateSigner
import com.nortafen.sdk.support.protocol.model.ConnectionInfo
import com.nortafen.sdk.support.protocol.model.certificate.LockInformationCertificate

internal class VerifyReKeyPresentResultHandler(
    private val connectionInfo: ConnectionInfo,
    private val loggingCertificateSigner: LoggingCertificateSigner,
    private val hasAttemptedKeyPresent: Boolean
) : AbstractResultHandler() {
    /**
     * A null shared secret makes the safe-call comparison false, so a null secret and an empty
     * secret both fall through to the successor.
     */
    override fun handleResult(resultCertificate: LockInformationCertificate) {
        // -16: the lock rejected the key; retry once with key-present if a shared secret exists
        if (!hasAttemptedKeyPresent &&
            resultCertificate.result == (-16).toByte() &&
            connectionInfo.sharedSecret?.isNotEmpty() == true
        ) {
            // The connection info is updated from this certificate before the exception ends the
            // chain, so its values are kept.
            connectionInfo.updateFromLockInformationCert(resultCertificate)
            loggingCertificateSigner.log(resultCertificate)
            throw NeedsKeyPresentException()
        } else {
            successor.handleResult(resultCertificate)
        }
    }
}
