/*
 * Each method handles one step of the settings exchange on a Ble_serverMachine. The methods ending
 * in ToMobileDevice take raw bytes from the lock and choose the machine's next read or state. The
 * ones ending in ToAccessControlDevice build the certificate going back. Both incoming handlers go
 * through acceptCertificate, which verifies the certificate, checks its result, stores the lock's
 * nonce in ConnectionInfo and reports settings. All three outgoing ones go through sendSigned,
 * which signs and leaves the bytes in TransportCache rather than transmitting them.
 */
package com.nortafen.sdk.support.protocol.machinedelegateimpl;

import com.nortafen.sdk.common.DeviceSetting;
import com.nortafen.sdk.residential.persistence.SdkDataStore;
import com.nortafen.sdk.support.protocol.callback.LockSettingsUpdateCallback;
import com.nortafen.sdk.support.protocol.callback.UniKeyProtocolCallbackManager;
import com.nortafen.sdk.support.protocol.machinedelegateimpl.upc.CertProvider;
import com.nortafen.sdk.support.protocol.machinedelegateimpl.upc.LoggingCertificateSigner;
import com.nortafen.sdk.support.protocol.machinedelegateimpl.upc.ResultCodeKt;
import com.nortafen.sdk.support.protocol.model.ConnectionInfo;
import com.nortafen.sdk.support.protocol.model.TransportCache;
import com.nortafen.sdk.support.protocol.model.certificate.DeviceSettingCertificateUtil;
import com.nortafen.sdk.support.protocol.model.certificate.UniKeyCertificate;
import com.nortafen.sdk.support.protocol.model.certificate.serdes.CertificateSerializer;
import com.nortafen.sdk.support.statemachine.Ble_serverMachine;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Handles the device settings exchange: the lock's query certificate reports its settings, the
 * reply carries the pending settings, wait certificates go back while the lock answers with
 * CONTINUE, and a response certificate closes the exchange.
 */
class DeviceSettingsBridge {

    /**
     * Receives both the result-code notifications and the LockSettingsUpdateCallback carrying the
     * settings a lock reports.
     */
    private final UniKeyProtocolCallbackManager callbackManager;
    private final ConnectionInfo connectionInfo;
    /**
     * May be null; the query reply then goes out without settings instead of failing.
     */
    private final PendingSettings pendingSettings;
    private final TransportCache transportCache;
    private final SdkDataStore sdkDataStore;
    private final CertProvider certProvider;
    private final LoggingCertificateSigner loggingCertificateSigner;

    DeviceSettingsBridge(final UniKeyProtocolCallbackManager callbackManager,
                         final ConnectionInfo connectionInfo,
                         final PendingSettings pendingSettings,
                         final TransportCache transportCache,
                         final SdkDataStore sdkDataStore,
                         final CertProvider certProvider,
                         final LoggingCertificateSigner loggingCertificateSigner) {
        this.callbackManager = callbackManager;
        this.connectionInfo = connectionInfo;
        this.pendingSettings = pendingSettings;
        this.transportCache = transportCache;
        this.sdkDataStore = sdkDataStore;
        this.certProvider = certProvider;
        this.loggingCertificateSigner = loggingCertificateSigner;
    }

    /**
     * When a check fails, acceptCertificate has already disconnected the machine, so the early
     * return skips the state change. The lock's settings were already reported inside that call.
     */
    void deviceSettingsQueryCertToMobileDevice(final Ble_serverMachine machine, final byte[] rawData) {
        final UniKeyCertificate certificate = acceptCertificate(machine, rawData);
        if (certificate == null) {
            return;
        }
        machine.transitionToDeviceSettingsWait();
    }

    void deviceSettingsQueryCertToAccessControlDevice(final Ble_serverMachine machine) {
        final UniKeyCertificate certificate = certProvider.constructDefaultCertificate();
        // The pending settings go out as a map of setting type to value, the form the lock
        // reports its own settings in.
        if (pendingSettings != null && pendingSettings.getSettings() != null
                && !pendingSettings.getSettings().isEmpty()) {
            final Map<Byte, byte[]> settings = new LinkedHashMap<>();
            for (DeviceSetting setting : pendingSettings.getSettings()) {
                settings.put((byte) setting.getSettingType(), setting.getData());
            }
            // LinkedHashMap keeps list order, so pending settings of types 3 then 1 go out as
            // entries 3, 1. Two settings of one type leave a single entry, holding the later data
            // at the earlier position.
            certificate.putData((byte) 0xB7, new CertificateSerializer().serialize(settings));
        }
        sendSigned(certificate);
    }

    void deviceSettingsWaitCertToMobileDevice(final Ble_serverMachine machine, final byte[] rawData) {
        final UniKeyCertificate certificate = acceptCertificate(machine, rawData);
        if (certificate == null) {
            return;
        }
        // CONTINUE means the lock is still applying the settings, so another wait goes back.
        if (certificate.getResult() == 0x02) {
            // A result that passed acceptCertificate and is not CONTINUE leads to reading the
            // response certificate next.
            machine.readDeviceSettingsWaitCertificate();
        } else {
            machine.readDeviceSettingsResponseCertificate();
        }
    }

    void deviceSettingsWaitCertificateToAccessControlDevice(final Ble_serverMachine machine) {
        // The wait and response replies both carry only what the default certificate holds.
        sendSigned(certProvider.constructDefaultCertificate());
    }

    void deviceSettingsResponseCertificateToAccessControlDevice() {
        sendSigned(certProvider.constructDefaultCertificate());
    }

    /**
     * Verifies the lock's certificate and its result code, disconnecting and returning null on
     * failure; otherwise takes its nonce and reports the settings it carries.
     */
    private UniKeyCertificate acceptCertificate(final Ble_serverMachine machine, final byte[] rawData) {
        final UniKeyCertificate certificate = new UniKeyCertificate(rawData);
        // The signature is checked before the result code, so a certificate that fails
        // verification is never reported to callbacks or read for its nonce.
        if (!loggingCertificateSigner.verifyAndLog(certificate)) {
            machine.disconnect();
            return null;
        }
        // Only results that notifyOnResultCode lets through reach the callers, so the CONTINUE
        // branch never sees a result rejected here.
        if (ResultCodeKt.notifyOnResultCode(connectionInfo, sdkDataStore, callbackManager, certificate.getResult())) {
            machine.disconnect();
            return null;
        }
        connectionInfo.setLatestClientNonce(certificate.getData((byte) 0x17));

        // Runs for query and wait certificates alike, so listeners can be told of settings more
        // than once in one exchange.
        if (DeviceSettingCertificateUtil.hasSettings(certificate)) {
            callbackManager.fireCallback(LockSettingsUpdateCallback.class,
                    DeviceSettingCertificateUtil.parse(certificate));
        }
        return certificate;
    }

    private void sendSigned(final UniKeyCertificate certificate) {
        // signAndLog returns nothing and works on the certificate itself, so asByteArray is taken
        // only after it and the cached bytes include what signing added.
        loggingCertificateSigner.signAndLog(certificate);
        transportCache.setResponseData(certificate.asByteArray());
    }
}
