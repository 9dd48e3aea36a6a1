/*
 * Runs the server-verification exchange with the lock by checking incoming query and wait
 * certificates and producing the replies. processSVQCertificate checks the signature and result
 * code, stores the 0x17 client nonce, moves the machine to the wait state and starts a permission
 * check through dataDelegate with the 0x9A challenge. The callback of that check stores a
 * challenge hash in serverResponse. Each later wait certificate is checked the same way, and while
 * serverResponse is null the machine is told to send another wait certificate; once it is set, the
 * response certificate is sent instead. The query and wait replies carry tag 0xB6 with value 0x3A,
 * while the response carries the decoded hash under 0x9A.
 */
package com.nortafen.sdk.support.protocol.machinedelegateimpl.upc;

import android.util.Base64;

import com.nortafen.sdk.residential.persistence.SdkDataStore;
import com.nortafen.sdk.support.protocol.callback.LockVerifyPermissionCallback;
import com.nortafen.sdk.support.protocol.callback.UniKeyProtocolCallbackManager;
import com.nortafen.sdk.support.protocol.callback.model.LockVerifyPermissionResult;
import com.nortafen.sdk.support.protocol.delegate.DataDelegate;
import com.nortafen.sdk.support.protocol.model.ConnectionInfo;
import com.nortafen.sdk.support.protocol.model.TransportCache;
import com.nortafen.sdk.support.protocol.model.certificate.UniKeyCertificate;
import com.nortafen.sdk.support.statemachine.Ble_serverMachine;

public class ServerVerifiedStateDelegate {

    /**
     * Base64 challenge hash from the permission callback; it stays null until that callback runs,
     * and nothing in this class resets it.
     */
    private String serverResponse;

    private final TransportCache transportCache;
    private final DataDelegate dataDelegate;
    private final UniKeyProtocolCallbackManager callbackManager;
    private final ConnectionInfo connectionInfo;
    private final CertProvider certProvider;
    private final LoggingCertificateSigner loggingCertificateSigner;
    private final SdkDataStore sdkDataStore;

    public ServerVerifiedStateDelegate(final TransportCache transportCache,
                                       final DataDelegate dataDelegate,
                                       final UniKeyProtocolCallbackManager callbackManager,
                                       final ConnectionInfo connectionInfo,
                                       final CertProvider certProvider,
                                       final LoggingCertificateSigner loggingCertificateSigner,
                                       final SdkDataStore sdkDataStore) {
        this.transportCache = transportCache;
        this.dataDelegate = dataDelegate;
        this.callbackManager = callbackManager;
        this.connectionInfo = connectionInfo;
        this.certProvider = certProvider;
        this.loggingCertificateSigner = loggingCertificateSigner;
        this.sdkDataStore = sdkDataStore;
    }

    public void processSVQCertificate(final Ble_serverMachine machine, final byte[] rawData) {
        final UniKeyCertificate uniKeyCertificate = new UniKeyCertificate(rawData);
        final boolean verificationResult = loggingCertificateSigner.verifyAndLog(uniKeyCertificate);

        // A certificate that fails verification ends the session before any of its data is read.
        if (!verificationResult) {
            machine.disconnect();
            return;
        }

        // A true return means the result code was reported to callbacks as a failure, so the
        // session is ended.
        if (ResultCodeKt.notifyOnResultCode(connectionInfo, sdkDataStore, callbackManager, uniKeyCertificate.getResult())){
            machine.disconnect();
            return;
        }

        // Obtaining random value from cert
        final byte[] randomValue = uniKeyCertificate.getData((byte) 0x17);
        connectionInfo.setLatestClientNonce(randomValue);

        // Obtaining challenge from cert
        final byte[] challengeIQCertData = uniKeyCertificate.getData((byte) 0x9A);

        // The machine enters the wait state before the permission check starts, so wait
        // certificates keep flowing while the answer is pending.
        machine.transitionToServerVerifiedWait();

        // Get id of lock permission for verification
        final String id = dataDelegate.getUniKeyDevicePermissionId(connectionInfo.getClientId());

        LockVerifyPermissionCallback lockVerifyPermissionCallback = new LockVerifyPermissionCallback() {
            @Override
            public void onResult(LockVerifyPermissionResult result) {
                // Only stores the hash; the switch to the response certificate happens at the next
                // processSVWCertificate.
                serverResponse = result.getChallengeHash();
            }
        };
        dataDelegate.verifyLockPermission(connectionInfo.getClientId(), id, challengeIQCertData, lockVerifyPermissionCallback);
    }

    public void processSVWCertificate(final Ble_serverMachine machine, final byte[] rawData) {
        final UniKeyCertificate uniKeyCertificate = new UniKeyCertificate(rawData);
        boolean verificationResult = loggingCertificateSigner.verifyAndLog(uniKeyCertificate);

        if(!verificationResult) {
            machine.disconnect();
            return;
        }

        if(ResultCodeKt.notifyOnResultCode(connectionInfo, sdkDataStore, callbackManager, uniKeyCertificate.getResult())){
            machine.disconnect();
            return;
        }

        // Obtaining random value from cert
        final byte[] randomValue = uniKeyCertificate.getData((byte) 0x17);
        connectionInfo.setLatestClientNonce(randomValue);

        // Keeps the lock waiting until the callback has stored the hash, then moves on to the
        // response certificate.
        if (serverResponse == null) {
            machine.readServerVerifiedWaitCertificate();
        } else {
            machine.readServerVerifiedResponseCertificate();
        }
    }

    public void readSVWCertificate() {
        final UniKeyCertificate uniKeyCertificate = certProvider.constructDefaultCertificate();
        uniKeyCertificate.putData((byte) 0xB6, (byte) 0x3A);
        loggingCertificateSigner.signAndLog(uniKeyCertificate);

        final byte[] rawData = uniKeyCertificate.asByteArray();
        transportCache.setResponseData(rawData);
    }

    /**
     * The query reply is the same certificate as the wait reply.
     */
    public void readSVQCertificate() {
        readSVWCertificate();
    }

    /**
     * Reached only after processSVWCertificate saw a non-null serverResponse; the hash is decoded
     * from Base64 with NO_WRAP and sent under the same 0x9A tag as the challenge.
     */
    public void readSVRCertificate() {
        final UniKeyCertificate uniKeyCertificate = certProvider.constructDefaultCertificate();

        uniKeyCertificate.putData((byte) 0x9A, Base64.decode(serverResponse,android.util.Base64.NO_WRAP));
        loggingCertificateSigner.signAndLog(uniKeyCertificate);

        final byte[] rawData = uniKeyCertificate.asByteArray();
        transportCache.setResponseData(rawData);
    }
}
