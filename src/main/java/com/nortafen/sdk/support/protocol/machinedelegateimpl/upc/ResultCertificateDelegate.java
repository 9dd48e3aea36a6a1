/*
 * Reads the lock's result certificates and builds the next command certificate to send back during
 * a BLE session. processResultCertificate parses the incoming certificate, records its
 * serialization version and passes it down a freshly built chain of result handlers. A
 * NeedsKeyPresentException from that chain puts the last sent command back at the front of the
 * queue and marks the next outgoing certificate to carry identity certificates for a key present.
 * readResultDIQCertificate then takes the next queued command, encodes and signs it, and places it
 * in the transport cache, or sends a null-command certificate and disconnects. Both methods share
 * the command queue, the two key-present flags and serializationVersion, so
 * processResultCertificate must run first: readResultDIQCertificate unboxes serializationVersion
 * in its queue check.
 */
package com.nortafen.sdk.support.protocol.machinedelegateimpl.upc;

import android.util.Base64;

import android.util.Pair;
import com.nortafen.sdk.residential.persistence.SdkDataStore;
import com.nortafen.sdk.support.logging.UnikeyLogTags;
import com.nortafen.sdk.support.logging.Unilog;
import com.nortafen.sdk.support.protocol.NeedsKeyPresentException;
import com.nortafen.sdk.support.protocol.callback.LockSettingsUpdateCallback;
import com.nortafen.sdk.support.protocol.callback.UniKeyProtocolCallbackManager;
import com.nortafen.sdk.support.protocol.delegate.DataDelegate;
import com.nortafen.sdk.support.protocol.machinedelegateimpl.upc.ext.UniKeyCertificateKt;
import com.nortafen.sdk.support.protocol.machinedelegateimpl.upc.result.AbstractResultHandler;
import com.nortafen.sdk.support.protocol.machinedelegateimpl.upc.result.ConnectionInfoUpdatingResultHandler;
import com.nortafen.sdk.support.protocol.machinedelegateimpl.upc.result.DoorPositionCommandResultHandler;
import com.nortafen.sdk.support.protocol.machinedelegateimpl.upc.result.FirmwareUpgradeResultHandler;
import com.nortafen.sdk.support.protocol.machinedelegateimpl.upc.result.LockActionResultHandler;
import com.nortafen.sdk.support.protocol.machinedelegateimpl.upc.result.LockEnrollResultHandler;
import com.nortafen.sdk.support.protocol.machinedelegateimpl.upc.result.LockHistoryResultHandler;
import com.nortafen.sdk.support.protocol.machinedelegateimpl.upc.result.LockInformationResultHandler;
import com.nortafen.sdk.support.protocol.machinedelegateimpl.upc.result.LockStatusQueryResultHandler;
import com.nortafen.sdk.support.protocol.machinedelegateimpl.upc.result.ResultHandler;
import com.nortafen.sdk.support.protocol.machinedelegateimpl.upc.result.VerifyReKeyPresentResultHandler;
import com.nortafen.sdk.support.protocol.machinedelegateimpl.upc.result.VerifyingResultHandler;
import com.nortafen.sdk.support.protocol.model.ConnectionInfo;
import com.nortafen.sdk.support.protocol.model.FirmwareUpgrade;
import com.nortafen.sdk.support.protocol.model.TransportCache;
import com.nortafen.sdk.support.protocol.model.certificate.DeviceSettingCertificateUtil;
import com.nortafen.sdk.support.protocol.model.certificate.LockInformationCertificate;
import com.nortafen.sdk.support.protocol.model.certificate.UniKeyCertificate;
import com.nortafen.sdk.support.protocol.model.commands.Command;
import com.nortafen.sdk.support.protocol.model.commands.CommandValue;
import com.nortafen.sdk.support.protocol.model.commands.PendingCommands;
import com.nortafen.sdk.support.statemachine.Ble_serverMachine;
import com.nortafen.sdk.support.util.CertificateMessageProvider;
import com.nortafen.sdk.support.util.LazyTimber;

import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposable;

import java.util.Deque;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public class ResultCertificateDelegate {

    private final DataDelegate dataDelegate;
    private final UniKeyProtocolCallbackManager callbackManager;
    private final TransportCache transportCache;
    private final ConnectionInfo connectionInfo;
    private final CertProvider certProvider;
    private final LoggingCertificateSigner loggingCertificateSigner;
    /**
     * Commands still to send this session; the same deque is handed to LockHistoryResultHandler,
     * and this class pushes to its front on a key-present retry and for the server timing command
     * 0x18.
     */
    private final Deque<Command> commandsQueue;
    private final SdkDataStore sdkDataStore;

    /**
     * Set after an authorization failure so that the next command carries a one-time key present.
     */
    private boolean shouldKeyPresentOnNextCommand = false;

    /**
     * Stores whether a keypresent has been attempted on the device or not.
     */
    private boolean hasAttemptedKeyPresent = false;

    /**
     * Base64 text of the first server timing info certificate, used as the payload when command
     * 0x18 is sent; set back to null when the source completes empty or fails.
     */
    private String serverTimeInfoCertString;

    /**
     * Serialization version of the last result certificate; commands are sent only when it is 3 or
     * higher.
     */
    private Integer serializationVersion;

    public ResultCertificateDelegate(final UniKeyProtocolCallbackManager callbackManager,
                                     final TransportCache transportCache,
                                     final DataDelegate dataDelegate,
                                     final ConnectionInfo connectionInfo,
                                     final CertProvider certProvider,
                                     final LoggingCertificateSigner loggingCertificateSigner,
                                     final PendingCommands pendingCommands,
                                     final SdkDataStore sdkDataStore) {
        this.transportCache = transportCache;
        this.callbackManager = callbackManager;
        this.dataDelegate = dataDelegate;
        this.connectionInfo = connectionInfo;
        this.certProvider = certProvider;
        this.loggingCertificateSigner = loggingCertificateSigner;
        this.sdkDataStore = sdkDataStore;

        // Without pending commands the queue starts empty, so the session ends at the first
        // readResultDIQCertificate unless something is queued before then.
        if (pendingCommands != null) {
            this.commandsQueue = pendingCommands.getRest();
        } else {
            commandsQueue = new LinkedList<>();
        }
    }

    public void processResultCertificate(final Ble_serverMachine machine,
                                         final byte[] certBytes,
                                         final FirmwareUpgrade pendingFirmware) {
        Unilog.i(UnikeyLogTags.DATA_STATE, "Processing result certificate");

        final LockInformationCertificate resultCertificate = new LockInformationCertificate(certBytes);

        serializationVersion = resultCertificate.getSerializationVersion();

        // The chain is rebuilt for every result so VerifyReKeyPresentResultHandler receives the
        // current value of hasAttemptedKeyPresent, which it gets as a plain boolean copy.
        final ResultHandler resultHandler = createChainOfResultCertificateHandlers(machine, pendingFirmware);
        try {
            resultHandler.handleResult(resultCertificate);
        } catch (NeedsKeyPresentException ex) {
            Unilog.w(UnikeyLogTags.ACCESS_CONTROL_DEVICE_COMM_FAILURE,
                    "Authorization failure on touch-to-open attempt with existing secrets. Retrying with a one-time key present");
            // The command stored in connectionInfo as the last one sent goes back to the head of
            // the queue, so the next readResultDIQCertificate resends it, now with identity
            // certificates attached.
            shouldKeyPresentOnNextCommand = true;
            commandsQueue.addFirst(connectionInfo.getSingleByteCommand());
        }
    }

    public void readResultDIQCertificate(final Ble_serverMachine machine) {

        Unilog.i(UnikeyLogTags.ACCESS_CONTROL_DEVICE_COMM_STATE, "Sending new command to lock");

        // Queueing 0x18 here changes the command chosen below only if the Maybe signals before
        // subscribe returns, because the queue check runs right after subscribing.
        dataDelegate.getServerTimingInfoCertMaybe().subscribe(new MaybeObserver<List<String>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(List<String> strings) {
                // Only the first string is used; an empty list leaves both the stored string and
                // the queue unchanged.
                if (!strings.isEmpty()) {
                    serverTimeInfoCertString = strings.get(0);
                    commandsQueue.addFirst(new CommandValue((byte) 0x18, null));
                }
            }

            @Override
            public void onError(Throwable e) {
                serverTimeInfoCertString = null;
            }

            @Override
            public void onComplete() {
                serverTimeInfoCertString = null;
            }
        });


        // All three conditions must hold to send a command; for example, a version 2 result or a
        // permission already marked server verified ends the connection even with commands queued.
        if (!commandsQueue.isEmpty() && (serializationVersion >= 3) && !isKeyServerVerified()) {
            final Pair<Command, Boolean> commandPair = getNewCommand();
            final Command currentCommand = commandPair.first;
            final byte command = currentCommand.getType();
            final boolean isCanceled = commandPair.second;
            // Recording the command in connectionInfo lets the result handlers and the key-present
            // retry know what was last sent.
            connectionInfo.setContainsCanceledCommands(isCanceled);
            connectionInfo.setSingleByteCommand(currentCommand);

            final UniKeyCertificate certificate = certProvider.constructDefaultCertificate();

            // Command 0x18 carries the decoded server timing certificate under tag 0x60 instead of
            // the data populateDiqr would add.
            if (command == 0x18) {
                Unilog.v("Sending STI to lock");
                certificate.putData((byte) 0x60, Base64.decode(serverTimeInfoCertString, android.util.Base64.DEFAULT));
            } else if (currentCommand.shouldCancel(connectionInfo)) {
                certificate.putData((byte) 0xB0, (byte) 0);
            } else {
                currentCommand.populateDiqr(certificate, connectionInfo);
            }

            // The flag is consumed once, so only one certificate carries the key-present identity
            // data; hasAttemptedKeyPresent is never cleared in this class, so later handler chains
            // see it as true.
            if (shouldKeyPresentOnNextCommand) {
                hasAttemptedKeyPresent = true;
                shouldKeyPresentOnNextCommand = false;
                UniKeyCertificateKt.appendIdentityCertificatesForKeyPresent(certificate, connectionInfo.getClientId(), dataDelegate);
            }

            // Signing comes after every data field and the identity certificates are added, so
            // nothing is appended after the signature.
            loggingCertificateSigner.signAndLog(certificate);

            final byte[] rawData = certificate.asByteArray();
            transportCache.setResponseData(rawData);
        } else {
            Unilog.w(UnikeyLogTags.ACCESS_CONTROL_DEVICE_COMM_STATE, "Command queue empty");
            terminateConnection(machine);
        }
    }

    /**
     * Removes the head of the queue; requireNonNull throws on an empty queue, which is why the
     * caller checks isEmpty first. If the command cancels, the rest of the queue is dropped: with
     * [A, B, C] and A cancelling, this returns (A, true) and leaves the queue empty, so the next
     * call ends the session.
     */
    private Pair<Command, Boolean> getNewCommand() {
        final Command currentAction = commandsQueue.poll();
        final boolean shouldCancel = Objects.requireNonNull(currentAction).shouldCancel(connectionInfo);

        if (shouldCancel) {
            commandsQueue.clear();
        }

        return Pair.create(currentAction, shouldCancel);
    }

    /**
     * Builds the chain that every result certificate passes through: key-present verification,
     * then signature verification, then the connection info update, then the command-specific
     * handlers, ending with the lock settings check.
     */
    private ResultHandler createChainOfResultCertificateHandlers(final Ble_serverMachine machine,
                                                                 final FirmwareUpgrade pendingFirmware) {
        final ResultHandler verifyKeyPresentResultHandler =
                new VerifyReKeyPresentResultHandler(
                connectionInfo,
                loggingCertificateSigner,
                hasAttemptedKeyPresent);

        final ResultHandler verifyingResultHandler =
                new VerifyingResultHandler(callbackManager,
                        transportCache,
                        sdkDataStore,
                        connectionInfo,
                        certProvider,
                        loggingCertificateSigner,
                        machine);
        final ResultHandler connectionInfoUpdatingResultHandler =
                new ConnectionInfoUpdatingResultHandler(connectionInfo);
        final ResultHandler lockEnrollResultHandler =
                new LockEnrollResultHandler(callbackManager, dataDelegate, connectionInfo);
        final ResultHandler lockStatusQueryResultHandler = new LockStatusQueryResultHandler(callbackManager, connectionInfo);
        final ResultHandler lockActionResultHandler =
                new LockActionResultHandler(callbackManager,
                        connectionInfo,
                        dataDelegate);
        final ResultHandler lockHistoryResultHandler =
                new LockHistoryResultHandler(callbackManager, connectionInfo, commandsQueue);

        final ResultHandler firmwareResultHandler =
                new FirmwareUpgradeResultHandler(callbackManager, dataDelegate, connectionInfo, pendingFirmware);

        final ResultHandler lockInformationResultHandler =
                new LockInformationResultHandler(callbackManager,
                        connectionInfo,
                        dataDelegate);

        // Final link, with no successor set: it fires LockSettingsUpdateCallback only when the
        // last sent command had type 0xB0 and the result certificate contains tag 0xB7.
        final ResultHandler lockSettingsUpdateResultHandler = new AbstractResultHandler() {
            @Override
            public void handleResult(final LockInformationCertificate resultCertificate) {
                final boolean isSetFeaturesData =
                        connectionInfo.getSingleByteCommand().getType() == (byte) 0xB0;

                if (isSetFeaturesData &&
                        resultCertificate.getData((byte) 0xB7) != null) {

                    callbackManager.fireCallback(
                            LockSettingsUpdateCallback.class,
                            DeviceSettingCertificateUtil.parse(resultCertificate));
                }
            }
        };

        final ResultHandler doorPositionCommandResultHandler =
                new DoorPositionCommandResultHandler(callbackManager, connectionInfo);

        // These calls fix the order in which handlers receive the certificate; door position
        // handling comes before lock information, which comes before the settings check.
        verifyKeyPresentResultHandler.setSuccessor(verifyingResultHandler);
        verifyingResultHandler.setSuccessor(connectionInfoUpdatingResultHandler);
        connectionInfoUpdatingResultHandler.setSuccessor(lockEnrollResultHandler);
        lockEnrollResultHandler.setSuccessor(lockStatusQueryResultHandler);
        lockStatusQueryResultHandler.setSuccessor(lockActionResultHandler);
        lockActionResultHandler.setSuccessor(lockHistoryResultHandler);
        lockHistoryResultHandler.setSuccessor(firmwareResultHandler);
        firmwareResultHandler.setSuccessor(doorPositionCommandResultHandler);
        doorPositionCommandResultHandler.setSuccessor(lockInformationResultHandler);
        lockInformationResultHandler.setSuccessor(lockSettingsUpdateResultHandler);

        return verifyKeyPresentResultHandler;
    }

    /**
     * Clears any pending key-present so it does not carry into a later exchange, puts a
     * null-command certificate in the transport cache as the final reply, then disconnects.
     */
    private void terminateConnection(final Ble_serverMachine machine) {
        shouldKeyPresentOnNextCommand = false;
        final UniKeyCertificate certificate = certProvider.constructNullCommandCertificate();
        LazyTimber.i(new CertificateMessageProvider(certificate));
        transportCache.setResponseData(certificate.asByteArray());
        Unilog.v(UnikeyLogTags.ACCESS_CONTROL_DEVICE_COMM_STATE, "Ending communication with UniKey-Powered Device");
        machine.disconnect();
    }

    /**
     * Looks up the stored permission certificate for the connected client id and reports whether
     * it is already marked server verified.
     */
    private boolean isKeyServerVerified() {
        return dataDelegate.getPermissionCertificateForUniKeyDevice(connectionInfo.getClientId()).isServerVerified();
    }
}
