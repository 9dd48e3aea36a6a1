/*
 * Declares the data source the protocol code reads from. It supplies the mobile device's UUID,
 * certificate and private key, the web server certificate, and server timing certificates. It also
 * supplies the firmware upgrade image, header, chunk size and version, along with per-device
 * secrets, permission certificates, features and permission ids keyed by UUID.
 */
package com.nortafen.sdk.support.protocol.delegate;

import com.nortafen.sdk.residential.persistence.LockFeatureInterface;
import com.nortafen.sdk.support.protocol.callback.LockVerifyPermissionCallback;
import com.nortafen.sdk.support.protocol.machinedelegateimpl.PendingSettings;
import com.nortafen.sdk.support.protocol.model.certificate.PermissionCertificate;

import io.reactivex.Maybe;

import java.util.List;
import java.util.Set;
import java.util.UUID;

public interface DataDelegate{

    UUID getMobileDeviceUUID();

    byte[] getMobileDevicePublicCertificate();

    byte[] getWebServerPublicCert();

    byte[] getMobileDevicePrivateEncryptionKey();

    /**
     * An RxJava Maybe may complete empty without a value, so subscribers must handle the case
     * where no timing certificates exist.
     */
    Maybe<List<String>> getServerTimingInfoCertMaybe();

    // Upgrade information
    byte[] getUpgradeImage();

    byte[] getUpgradeHeader();

    int getUPCFirmwareChunkSize();

    String getUpgradeVersion();

    byte[] getSecretBetweenDeviceAndHardwareEncryptedForHardware(UUID uniKeyDeviceUUID);

    /**
     * The answer comes asynchronously through the given LockVerifyPermissionCallback, not as a
     * return value.
     */
    void verifyLockPermission(final UUID uniKeyDeviceUUID,
                              final String userId,
                              final byte[] challengeHash,
                              final LockVerifyPermissionCallback callback);

    PermissionCertificate getPermissionCertificateForUniKeyDevice(UUID uniKeyDeviceUUID);

    Set<LockFeatureInterface> getLockFeatures(UUID uniKeyDeviceUUID);

    String getUniKeyDevicePermissionId(UUID uniKeyDeviceUUID);

    /**
     * The default does nothing, so implementers need not supply it.
     */
    default void init(){

    }

    PendingSettings getPendingSettings();
}
