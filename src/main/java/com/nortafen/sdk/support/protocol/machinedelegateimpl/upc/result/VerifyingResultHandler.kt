/*
 * Checks each result certificate before the rest of the chain sees it. It verifies and logs the
 * signature, and notifyOnResultCode reports the result byte through the callbacks and the data
 * store. Both steps run before the decision, so an error code is reported even when the signature
 * is also bad. On a bad signature or an error code, it sends the lock a null-command certificate
 * and disconnects. Otherwise the certificate is passed to the successor.
 */
package com.nortafen.sdk.support.protocol.machinedelegateimpl.upc.result

import com.nortafen.sdk.residential.persistence.SdkDataStore
import com.nortafen.sdk.support.logging.UnikeyLogTags
import com.nortafen.sdk.support.logging.Unilog
import com.nortafen.sdk.support.protocol.callback.UniKeyProtocolCallbackManager
import com.nortafen.sdk.support.protocol.machinedelegateimpl.upc.CertProvider
import com.nortafen.sdk.support.protocol.machinedelegateimpl.upc.LoggingCertificateSigner
import com.nortafen.sdk.support.protocol.machinedelegateimpl.upc.notifyOnResultCode
import com.nortafen.sdk.support.protocol.model.ConnectionInfo
import com.nortafen.sdk.support.protocol.model.TransportCache
import com.nortafen.sdk.support.protocol.model.certificate.LockInformationCertificate
import com.nortafen.sdk.support.statemachine.Ble_serverMachine
import com.nortafen.sdk.support.util.CertificateMessageProvider
import com.nortafen.sdk.support.util.LazyTimber

internal class VerifyingResultHandler(
    private val callbackManager: UniKeyProtocolCallbackManager,
    private val transportCache: TransportCache,
    private val sdkDataStore: SdkDataStore,
    private val connectionInfo: ConnectionInfo,
    private val certProvider: CertProvider,
    private val loggingCertificateSigner: LoggingCertificateSigner,
    private val machine: Ble_serverMachine
) : AbstractResultHandler() {
    override fun handleResult(resultCertificate: LockInformationCertificate) {
        val isValidCertificateSignature = loggingCertificateSigner.verifyAndLog(resultCertificate)
        // A true return is treated as an error and leads to termination.
        val hasErrorCode = notifyOnResultCode(
            connectionInfo,
            sdkDataStore,
            callbackManager,
            resultCertificate.result
        )

        if (!isValidCertificateSignature || hasErrorCode) {
            terminateConnection(machine)
        } else {
            successor.handleResult(resultCertificate)
        }
    }

    /**
     * The termination certificate is built and logged, then stored as the transport cache's
     * response data. Only after that is disconnect called on the state machine.
     */
    private fun terminateConnection(machine: Ble_serverMachine) {
        Unilog.i(
            UnikeyLogTags.ACCESS_CONTROL_DEVICE_COMM_STATE,
            "Killing connection with lock"
        )
        val terminationCert = certProvider.constructNullCommandCertificate()
        LazyTimber.i(CertificateMessageProvider(terminationCert))
        transportCache.setResponseData(terminationCert.asByteArray())
        machine.disconnect()
    }
}
