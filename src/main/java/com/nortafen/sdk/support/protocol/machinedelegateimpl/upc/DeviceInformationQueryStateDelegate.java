/*
 * Handles the device information query phase. It parses the lock's query certificate, works out
 * the shared secret and the command for this session, and then builds and signs the reply and
 * moves the state machine on. processDIQCertificate has to run before readDIQCertificate, because
 * the read side takes the command and shared secret from ConnectionInfo, where the process side
 * put them. needsToExchangeIdentityCertificates carries between the two calls and, together with
 * server verification, decides whether identity certificates are attached. The read side also
 * fires enrollment or upgrade-begin callbacks and stores a newly used shared secret.
 */
package com.nortafen.sdk.support.protocol.machinedelegateimpl.upc;

import android.os.Bundle;
import android.util.Base64;

import com.nortafen.sdk.residential.persistence.SdkDataStore;
import com.nortafen.sdk.support.crypto.Secret;
import com.nortafen.sdk.support.logging.UnikeyLogTags;
import com.nortafen.sdk.support.logging.Unilog;
import com.nortafen.sdk.support.protocol.callback.LockEnrollBeginCallback;
import com.nortafen.sdk.support.protocol.callback.LockEnrollFailedCallback;
import com.nortafen.sdk.support.protocol.callback.LockUpgradeBeginCallback;
import com.nortafen.sdk.support.protocol.callback.UPCErrorResultCallback;
import com.nortafen.sdk.support.protocol.callback.UniKeyProtocolCallbackManager;
import com.nortafen.sdk.support.protocol.callback.model.UPCErrorResult;
import com.nortafen.sdk.support.protocol.delegate.CryptoDelegate;
import com.nortafen.sdk.support.protocol.delegate.DataDelegate;
import com.nortafen.sdk.support.protocol.machinedelegateimpl.upc.ext.UniKeyCertificateKt;
import com.nortafen.sdk.support.protocol.model.ConnectionInfo;
import com.nortafen.sdk.support.protocol.model.TransportCache;
import com.nortafen.sdk.support.protocol.model.certificate.PermissionCertificate;
import com.nortafen.sdk.support.protocol.model.certificate.UniKeyCertificate;
import com.nortafen.sdk.support.protocol.model.commands.Command;
import com.nortafen.sdk.support.protocol.model.commands.CommandValue;
import com.nortafen.sdk.support.protocol.model.commands.PendingCommands;
import com.nortafen.sdk.support.statemachine.Ble_serverMachine;
import com.nortafen.sdk.support.util.Assert;
import com.nortafen.sdk.support.util.CertificateMessageProvider;
import com.nortafen.sdk.support.util.LazyTimber;
import com.nortafen.sdk.support.util.UuidByteUtil;

public class DeviceInformationQueryStateDelegate {

    private final DataDelegate dataDelegate;
    private final CryptoDelegate cryptoDelegate;
    private final TransportCache transportCache;
    private final UniKeyProtocolCallbackManager callbackManager;
    private final PendingCommands pendingCommands;
    private final SdkDataStore sdkDataStore;

    private final ConnectionInfo connectionInfo;
    private final CertProvider certProvider;
    private final LoggingCertificateSigner loggingCertificateSigner;
    /**
     * Assigned in processDIQCertificate only when the command type is non-zero, and forced to true
     * by an uncancelled enrollment (21). A type 0 session keeps the value from before.
     */
    private boolean needsToExchangeIdentityCertificates;

    public DeviceInformationQueryStateDelegate(UniKeyProtocolCallbackManager callbackManager, TransportCache transportCache, CryptoDelegate cryptoDelegate, DataDelegate dataDelegate, ConnectionInfo connectionInfo, CertProvider certProvider, LoggingCertificateSigner loggingCertificateSigner, PendingCommands pendingCommands, SdkDataStore sdkDataStore) {
        this.callbackManager = callbackManager;
        this.transportCache = transportCache;
        this.cryptoDelegate = cryptoDelegate;
        this.dataDelegate = dataDelegate;
        this.connectionInfo = connectionInfo;
        this.certProvider = certProvider;
        this.loggingCertificateSigner = loggingCertificateSigner;
        this.pendingCommands = pendingCommands;
        this.sdkDataStore = sdkDataStore;
    }

    public void processDIQCertificate(byte[] certificateData) {

        Unilog.v(UnikeyLogTags.ACCESS_CONTROL_DEVICE_COMM_STATE, "Begin communication with UniKey-Powered Device");

        UniKeyCertificate certificate = new UniKeyCertificate(certificateData);
        LazyTimber.i(new CertificateMessageProvider(certificate));

        // Any certificate type other than 112 means the machine is out of step, so the assertion
        // is given an IllegalStateException.
        Assert.that(certificate.getCertificateType() == 112, new IllegalStateException("if you're not processing a diq cert type, the state machine is in the wrong state"));

        // When tag 114 is missing, the client id from before is kept.
        final byte[] clientId = certificate.getData((byte) 114);
        if(clientId != null){
            connectionInfo.setClientId(UuidByteUtil.fromBytes(clientId));
        }

        final byte[] clientNonce = certificate.getData((byte) 23);
        connectionInfo.setLatestClientNonce(clientNonce);
        // The hardware certificate at tag -111 is stored even when it is null.
        // notifyEnrollmentStatus later uses that null to report enrollment failure.
        final byte[] hardwareCertificate = certificate.getData((byte) -111);
        connectionInfo.setClientPublicCertificate(hardwareCertificate);

        Command command = pendingCommands.getFirst();
        final byte type = command.getType();

        Unilog.d("processDIQCertificate command[" + type + "]");
        byte[] sharedSecret = null;

        // Command 0 skips the secret entirely, so a null shared secret is stored for it.
        if (type != 0) {
            byte[] nonce = connectionInfo.getLatestServerNonce();
            Secret.NonceSet nonceSet = new Secret.NonceSet(nonce, clientNonce);
            // A fresh builder combines the stored server nonce, set by the caller just before,
            // with the client nonce just read.
            Secret.Builder secretBuilder = new Secret.Builder(dataDelegate, cryptoDelegate, sdkDataStore);
            secretBuilder.setPublicHardwareCertificate(hardwareCertificate);
            secretBuilder.setClientId(connectionInfo.getClientId());
            secretBuilder.setNonceSet(nonceSet);
            final Secret secret = secretBuilder.build();
            // A freshly computed secret means identity certificates must be exchanged in the
            // reply.
            needsToExchangeIdentityCertificates = secret.isNewlyComputed();
            sharedSecret = secret.getData();
            // Enrollment (21) goes ahead without a secret. Any other command without one is
            // replaced by command 0, and command 16 also reports UPC error 300.
            if (type != 21) {
                if (sharedSecret == null) {
                    Unilog.w(UnikeyLogTags.ACCESS_CONTROL_DEVICE_COMM_FAILURE,"Couldn't create valid secret. Sending null command");
                    command = new CommandValue((byte) 0, null);
                    if (type == 16) {
                        callbackManager.fireCallback(UPCErrorResultCallback.class, new UPCErrorResult(type, 300));
                    }
                }
            }
        }

        // Both values stay in ConnectionInfo for readDIQCertificate and for the later phases.
        connectionInfo.setSharedSecret(sharedSecret);
        connectionInfo.setSingleByteCommand(command);


    }


    public void readDIQCertificate(Ble_serverMachine machine) {
        // Worked out once, before the reply is built, so the tags, the transition and the secret
        // storage all use the same verification result.
        final boolean existAndServerVerified = isKeyServerVerified();

        final Command singleByteCommand = connectionInfo.getSingleByteCommand();

        byte[] sharedSecret = connectionInfo.getSharedSecret();

        UniKeyCertificate certificate = certProvider.constructDefaultCertificate();


        final byte type = singleByteCommand.getType();
        // Cases by command: -101 embeds the upgrade header without its tag 33 under tag 96. 21
        // either cancels with tag -80 set to 0 or asks for identity exchange. The listed types add
        // nothing. Any other command either cancels or fills in its own data.
        switch (type) {
            case -101:
                UniKeyCertificate upHeaderCert = new UniKeyCertificate(dataDelegate.getUpgradeHeader());
                upHeaderCert.removeData((byte) 33);
                certificate.putData((byte) 96, upHeaderCert.asByteArray());
                break;
            case 21:
                if (singleByteCommand.shouldCancel(connectionInfo)) {
                    certificate.putData((byte) -80, (byte) 0);
                } else {
                    needsToExchangeIdentityCertificates = true;
                }
                break;
            case -80:
            case -1:
            case 0:
            case 18:
            case 19:
            case 20:
                // do no pending command population
                break;
            default:
                if (singleByteCommand.shouldCancel(connectionInfo)) {
                    certificate.putData((byte) -80, (byte) 0);
                } else {
                    singleByteCommand.populateDiqr(certificate, connectionInfo);
                }
                break;
        }

        // Identity certificates are attached when a new secret was computed, when an enrollment
        // goes ahead, or when the key is already server verified.
        if (needsToExchangeIdentityCertificates || existAndServerVerified) {
            UniKeyCertificateKt.appendIdentityCertificatesForKeyPresent(certificate, connectionInfo.getClientId(), dataDelegate);
        }

        transitionStateMachineFromCommand(machine, existAndServerVerified, type);
        fireCallbacksIfNeeded(type);

        // store the shared secret for this lock
        if (sharedSecret != null &&
                !existAndServerVerified &&
                type != 21 &&
                !singleByteCommand.shouldCancel(connectionInfo)) {
            sdkDataStore.getStoreSharedSecretBetweenLockAndMobileDeviceSingle(connectionInfo.getClientId(), Base64.encodeToString(sharedSecret, Base64.NO_WRAP)).subscribe();
        }

        // Signing comes after every tag has been added to the certificate.
        loggingCertificateSigner.signAndLog(certificate);

        transportCache.setResponseData(certificate.asByteArray());
    }

    private void fireCallbacksIfNeeded(byte type) {
        switch (type) {
            case 21:
                notifyEnrollmentStatus();
                break;
            case -101:
                callbackManager.fireCallback(LockUpgradeBeginCallback.class, connectionInfo.getClientId());
                break;
        }
    }

    /**
     * For example, command 16 with a verified key goes to server verified, and without one goes to
     * result. Unlisted types, such as 0, leave the machine's state unchanged.
     */
    private void transitionStateMachineFromCommand(final Ble_serverMachine machine, final boolean existAndServerVerified, final byte commandType) {
        switch (commandType) {
            case 16:
            case 18:
            case 19:
            case 20:
            case 26:
                if (existAndServerVerified) {
                    machine.transitionToServerVerified();
                } else {
                    machine.transitionToResult();
                }
                break;
            case -1:
            case 21:
            case 23:
            case 25:
                machine.transitionToResult();
                break;
            case -80:
                if (existAndServerVerified) {
                    machine.transitionToServerVerified();
                } else {
                    machine.transitionToDeviceSettings();
                }
                break;
            case -101:
                machine.transitionToFirmwareUpgrade();
                break;
        }
    }

    private boolean isKeyServerVerified() {
        PermissionCertificate permissionForUniKeyDevice = dataDelegate.getPermissionCertificateForUniKeyDevice(connectionInfo.getClientId());

        // A missing permission certificate counts as not verified.
        return permissionForUniKeyDevice != null && permissionForUniKeyDevice.isServerVerified();
    }

    private void notifyEnrollmentStatus() {
        Bundle bundle = new Bundle();
        // With a hardware certificate, listeners get enroll-begin with it. Without one, they get
        // enroll-failed with the client id and result -11.
        if (connectionInfo.getClientPublicCertificate() != null) {
            bundle.putByteArray("com.nortafen.kevo.HARDWARE_CERTIFICATE_KEY", connectionInfo.getClientPublicCertificate());
            callbackManager.fireCallback(LockEnrollBeginCallback.class, bundle);
        } else {
            bundle.putSerializable("com.nortafen.kevo.CLIENT_ID", connectionInfo.getClientId());
            bundle.putInt("com.nortafen.kevo.CERT_RESULT_KEY", -11);
            callbackManager.fireCallback(LockEnrollFailedCallback.class, bundle);
        }
    }

}
