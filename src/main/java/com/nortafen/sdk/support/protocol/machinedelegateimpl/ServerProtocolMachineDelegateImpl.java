/*
 * Connects the BLE server state machine to per-phase delegates and runs the firmware upgrade
 * exchange itself. Request bytes build up across writeCertificate calls in certificateData. Each
 * process method hands that buffer to a delegate or parses it here, then clears it. Each read
 * method first stores a fresh 32-byte server nonce, then a delegate or this class builds the
 * response into the transport cache. Every delegate shares the one ConnectionInfo, CertProvider
 * and LoggingCertificateSigner made in the constructor, so the client id, nonces, shared secret
 * and command chosen during the device information query carry into every later phase.
 */
package com.nortafen.sdk.support.protocol.machinedelegateimpl;

import com.nortafen.sdk.residential.persistence.SdkDataStore;
import com.nortafen.sdk.support.crypto.Secret;
import com.nortafen.sdk.support.logging.UnikeyLogTags;
import com.nortafen.sdk.support.logging.Unilog;
import com.nortafen.sdk.support.protocol.callback.LockUpgradeFailedCallback;
import com.nortafen.sdk.support.protocol.callback.LockUpgradeProgressCallback;
import com.nortafen.sdk.support.protocol.callback.UniKeyProtocolCallbackManager;
import com.nortafen.sdk.support.protocol.callback.model.LockUpgradeFailedResult;
import com.nortafen.sdk.support.protocol.callback.model.LockUpgradeProgressResult;
import com.nortafen.sdk.support.protocol.delegate.CryptoDelegate;
import com.nortafen.sdk.support.protocol.delegate.DataDelegate;
import com.nortafen.sdk.support.protocol.machinedelegateimpl.upc.CertProvider;
import com.nortafen.sdk.support.protocol.machinedelegateimpl.upc.DeviceInformationQueryStateDelegate;
import com.nortafen.sdk.support.protocol.machinedelegateimpl.upc.LoggingCertificateSigner;
import com.nortafen.sdk.support.protocol.machinedelegateimpl.upc.ResultCertificateDelegate;
import com.nortafen.sdk.support.protocol.machinedelegateimpl.upc.ResultCodeKt;
import com.nortafen.sdk.support.protocol.machinedelegateimpl.upc.ServerVerifiedStateDelegate;
import com.nortafen.sdk.support.protocol.model.ConnectionInfo;
import com.nortafen.sdk.support.protocol.model.FirmwareUpgrade;
import com.nortafen.sdk.support.protocol.model.TransportCache;
import com.nortafen.sdk.support.protocol.model.certificate.UniKeyCertificate;
import com.nortafen.sdk.support.protocol.model.commands.PendingCommands;
import com.nortafen.sdk.support.statemachine.Ble_serverMachine;
import com.nortafen.sdk.support.statemachine.Ble_serverMachineDelegate;
import com.nortafen.sdk.support.util.ByteUtil;
import com.nortafen.sdk.support.util.CertificateMessageProvider;
import com.nortafen.sdk.support.util.LazyTimber;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;

public class ServerProtocolMachineDelegateImpl implements Ble_serverMachineDelegate {

    private final DataDelegate dataDelegate;
    private final CryptoDelegate cryptoDelegate;
    private final TransportCache transportCache;
    private final UniKeyProtocolCallbackManager callbackManager;
    private final Secret.Builder secretBuilder;
    private final SdkDataStore sdkDataStore;
    /**
     * Null until getFirmwareUpgrade first needs it, and set back to null by writeCertificate in
     * machine state 2. It may still be null when handed to processResultCertificate, which reads
     * the field directly.
     */
    private FirmwareUpgrade firmwareUpgrade;

    /**
     * Request bytes gathered from one or more writes. It is set to null after a certificate is
     * consumed, so the next write starts a new buffer.
     */
    private byte[] certificateData;

    /**
     * Made once here and passed to every helper below, so a value one phase stores (client id,
     * nonce, secret, command) is what the other phases read.
     */
    private final ConnectionInfo connectionInfo;

    private final CertProvider certProvider;
    private final LoggingCertificateSigner loggingCertificateSigner;
    private  final DeviceInformationQueryStateDelegate deviceInformationQueryStateDelegate;

    private final DeviceSettingsBridge deviceSettingsBridge;
    private final ResultCertificateDelegate resultCertificateDelegate;
    private final ServerVerifiedStateDelegate serverVerifiedStateDelegate;

    /**
     * pendingCommands is not kept as a field; it only reaches the query and result delegates.
     * connectionInfo is built before the helpers that take it, and certProvider and
     * loggingCertificateSigner before the delegates that take them.
     */
    public ServerProtocolMachineDelegateImpl(final DataDelegate dataDelegate,
                                             final CryptoDelegate cryptoDelegate,
                                             final TransportCache transportCache,
                                             final UniKeyProtocolCallbackManager callbackManager,
                                             final PendingCommands pendingCommands,
                                             final Secret.Builder secretBuilder,
                                             final SdkDataStore sdkDataStore) {
        this.dataDelegate = dataDelegate;
        this.cryptoDelegate = cryptoDelegate;
        this.transportCache = transportCache;
        this.callbackManager = callbackManager;
        this.secretBuilder = secretBuilder;
        this.sdkDataStore = sdkDataStore;
        this.connectionInfo = new ConnectionInfo();
        this.certProvider = new CertProvider(dataDelegate.getMobileDeviceUUID(), connectionInfo);
        this.loggingCertificateSigner = new LoggingCertificateSigner(connectionInfo, cryptoDelegate,  sdkDataStore);
        final PendingSettings pendingSettings = dataDelegate.getPendingSettings();
        this.deviceSettingsBridge = new DeviceSettingsBridge(callbackManager, connectionInfo, pendingSettings, transportCache, sdkDataStore, certProvider, loggingCertificateSigner);
        this.deviceInformationQueryStateDelegate =  new DeviceInformationQueryStateDelegate(callbackManager, transportCache, cryptoDelegate, dataDelegate, connectionInfo, certProvider, loggingCertificateSigner, pendingCommands, sdkDataStore);
        this.resultCertificateDelegate =  new ResultCertificateDelegate(callbackManager, transportCache, dataDelegate, connectionInfo, certProvider, loggingCertificateSigner, pendingCommands, sdkDataStore);
        this.serverVerifiedStateDelegate =  new ServerVerifiedStateDelegate(transportCache, dataDelegate, callbackManager, connectionInfo, certProvider, loggingCertificateSigner, sdkDataStore);

    }

    @Override
    public void disconnect(Ble_serverMachine machine) {
        Unilog.w("disconnect() called with: machine = [" + machine + "]");
        Unilog.i(UnikeyLogTags.ACCESS_CONTROL_DEVICE_COMM_STATE, "Disconnected from UniKey-Powered Device");
    }

    @Override
    public void onConnect(Ble_serverMachine machine) {
        Unilog.w("onConnect() called with: machine = [" + machine + "]");
        Unilog.i(UnikeyLogTags.ACCESS_CONTROL_DEVICE_COMM_STATE, "Connected to UniKey-Powered Device");
    }

    @Override
    public void writeCertificate(Ble_serverMachine machine) {
        // Only machine state 2 discards the upgrade progress; in any other state the existing
        // FirmwareUpgrade and its offset survive the write.
        if(machine.getState() == 2){
            firmwareUpgrade = null;
        }
        certificateData = appendCertificateDataFromCache(certificateData);
    }

    @Override
    public void processDIQCertificate() {
        // The nonce must be stored before processing, because the query delegate reads the latest
        // server nonce to build the NonceSet for the shared secret.
        updateServerNonce();
        deviceInformationQueryStateDelegate.processDIQCertificate(certificateData);
        // Cleared so the following write does not append to an already consumed certificate.
        certificateData = null;
    }

    @Override
    public void readDIQCertificate(Ble_serverMachine machine) {
        deviceInformationQueryStateDelegate.readDIQCertificate(machine);
    }

    @Override
    public void processSVQCertificate(Ble_serverMachine machine) {
        serverVerifiedStateDelegate.processSVQCertificate(machine, certificateData);
        certificateData = null;
    }

    @Override
    public void readSVQCertificate() {
        // Like every read method, this replaces the server nonce before the response certificate
        // is built.
        updateServerNonce();
        serverVerifiedStateDelegate.readSVQCertificate();
    }

    @Override
    public void processSVWCertificate(Ble_serverMachine machine) {
        serverVerifiedStateDelegate.processSVWCertificate(machine, certificateData);
        certificateData = null;
    }

    @Override
    public void readSVWCertificate() {
        updateServerNonce();
        serverVerifiedStateDelegate.readSVWCertificate();
    }

    @Override
    public void readSVRCertificate(Ble_serverMachine machine) {
        updateServerNonce();
        serverVerifiedStateDelegate.readSVRCertificate();
        // The command chosen while processing the device information query picks the next phase.
        // For example, -101 leads to firmware upgrade, -80 to device settings, and any other
        // value, such as 0, to result.
        final byte singleByteCommand = connectionInfo.getSingleByteCommand().getType();
        switch (singleByteCommand) {
            case -101:
                machine.transitionToFirmwareUpgrade();
                break;
            case -80:
                machine.transitionToDeviceSettings();
                break;
            default:
                machine.transitionToResult();
                break;
        }
    }

    @Override
    public void processDSQCertificate(final Ble_serverMachine machine) {
        deviceSettingsBridge.deviceSettingsQueryCertToMobileDevice(machine, certificateData);
        certificateData = null;
    }

    @Override
    public void readDSQCertificate(Ble_serverMachine machine) {
        updateServerNonce();
        deviceSettingsBridge.deviceSettingsQueryCertToAccessControlDevice(machine);
    }

    @Override
    public void processDSWCertificate(Ble_serverMachine machine) {
        deviceSettingsBridge.deviceSettingsWaitCertToMobileDevice(machine, certificateData);
        certificateData = null;
    }

    @Override
    public void readDSWCertificate(Ble_serverMachine machine) {
        updateServerNonce();
        deviceSettingsBridge.deviceSettingsWaitCertificateToAccessControlDevice(machine);
    }

    @Override
    public void readDSRCertificate() {
        updateServerNonce();
        deviceSettingsBridge.deviceSettingsResponseCertificateToAccessControlDevice();
    }

    @Override
    public void processFirmwareCertificate(Ble_serverMachine machine) {
        // The certificate is parsed and its signature checked first. A second parse below reads
        // its data tags.
        UniKeyCertificate certificate = new UniKeyCertificate(certificateData);
        final byte certVerifyResult = certificate.getResult();
        boolean certVerified = loggingCertificateSigner.verifyAndLog(certificate);

        // Because of the &&, the result code is checked, and callbacks may fire, only when the
        // signature verified. A true return is treated as a reason to disconnect.
        boolean badResultCode = certVerified && ResultCodeKt.notifyOnResultCode(connectionInfo, sdkDataStore, callbackManager, certVerifyResult);


        // Either a bad signature or a flagged result code ends the session here, before any nonce
        // or offset is taken from the certificate.
        if (!certVerified || badResultCode) {
            machine.disconnect();
            return;
        }

        UniKeyCertificate certWithData = new UniKeyCertificate(certificateData);
        byte[] newClientNonce = certWithData.getData((byte) 23);
        // The client nonce at tag 23 replaces the stored one, so the next chunk response uses the
        // lock's latest nonce.
        connectionInfo.setLatestClientNonce(newClientNonce);

        // Result 2 asks for another chunk at the offset the lock reports. Any other result
        // finishes the upgrade and moves straight on to preparing the response.
        switch (certVerifyResult) {
            case 2:
                final byte[] offsetBytes = certWithData.getData((byte) -101);
                // The offset is the first four bytes of tag -101, read little-endian. For example,
                // bytes 00 10 00 00 give 4096. Fewer than four bytes make getInt throw.
                final int offset = ByteBuffer.wrap(offsetBytes).order(ByteOrder.LITTLE_ENDIAN).getInt();
                getFirmwareUpgrade().setOffset(offset);
                machine.readNextFirmwareChunkCertificate();
                break;
            default:
                machine.readFirmwareUpgradeCompleteResponseCertificate();
                // immediately exit this state and prepare the response.
                machine.prepareResponseForReadRequest();
                break;
        }

        certificateData = null;
    }

    @Override
    public void readFirmwareNextChunkCertificate() {
        updateServerNonce();

        UniKeyCertificate certificate = certProvider.constructDefaultCertificate();
        final byte[] nextNSegmentsWithOffset = getFirmwareUpgrade().getNextChunk();
        // Tag -100 carries the next segments of the upgrade, including their offset.
        certificate.putData((byte) -100, nextNSegmentsWithOffset);

        // This changes the builder given to the constructor, so its client id follows the current
        // connection.
        secretBuilder.setClientId(connectionInfo.getClientId());
        Secret hardwareSecret = secretBuilder.build();

        // With no secret data, the lock is sent an unsigned null-command certificate instead of a
        // chunk, and listeners get failure code -3. No progress callback fires.
        if (hardwareSecret.getData() == null) {
            LockUpgradeFailedResult result = new LockUpgradeFailedResult(-3);
            callbackManager.fireCallback(LockUpgradeFailedCallback.class, result);

            UniKeyCertificate nullCertificate = certProvider.constructNullCommandCertificate();
            LazyTimber.i(new CertificateMessageProvider(nullCertificate));
            transportCache.setResponseData(nullCertificate.asByteArray());
            return;
        }

        LockUpgradeProgressResult progressResult = new LockUpgradeProgressResult(getFirmwareUpgrade().getProgress());
        // Tag -80 carries the firmware upgrade command (-101). Signing happens after both tags are
        // added.
        certificate.putData((byte) -80, (byte) -101);
        loggingCertificateSigner.signAndLog(certificate);
        callbackManager.fireCallback(LockUpgradeProgressCallback.class, progressResult);

        transportCache.setResponseData(certificate.asByteArray());
    }

    @Override
    public void processResultCertificate(Ble_serverMachine machine) {
        // The field is passed as is, not through getFirmwareUpgrade, so no upgrade object is
        // created here.
        resultCertificateDelegate.processResultCertificate(machine, certificateData, firmwareUpgrade);
        certificateData = null;
    }

    @Override
    public void readResultDIQCertificate(Ble_serverMachine machine) {
        updateServerNonce();
        resultCertificateDelegate.readResultDIQCertificate(machine);
    }

    /**
     * Returns whatever client id the query phase stored. It is only set when a device information
     * query certificate carries tag 114.
     */
    public UUID getClientId() {
        return connectionInfo.getClientId();
    }

    private void updateServerNonce() {
        // Called at the start of every read step, so each outgoing certificate is built after a
        // new random 32-byte server nonce is stored.
        connectionInfo.setLatestServerNonce(cryptoDelegate.generateRandomBytes(32));
    }

    private byte[] appendCertificateDataFromCache(byte[] existingData) {
        // Adds the bytes of the current transport request after those already gathered.
        return ByteUtil.appendBytes(existingData, transportCache.getRequestData());
    }

    private FirmwareUpgrade getFirmwareUpgrade() {
        // created lazily; writeCertificate discards it in state 2 so the next upgrade starts fresh
        if(firmwareUpgrade == null){
            this.firmwareUpgrade =  new FirmwareUpgrade(dataDelegate);
        }
        return firmwareUpgrade;
    }
}
