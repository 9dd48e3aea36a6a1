/*
 * Supplies the lock protocol with the data it asks for: firmware upgrade bytes, server timing
 * certificates, the server's public certificate, and permission checks forwarded to the server.
 * The constructor hands the shared callback manager to time sync and lock history and builds the
 * server-verification receiver, but both receivers only start listening once init() registers them
 * with the local broadcast manager. Firmware data arrives through a local broadcast and stays in
 * three fields until the next broadcast replaces or clears it.
 */
package com.nortafen.sdk.residential.legacy;

import android.content.Context;
import android.os.Bundle;
import android.util.Base64;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nortafen.sdk.common.persistence.Database;
import com.nortafen.sdk.common.persistence.PersistenceDataDelegate;
import com.nortafen.sdk.residential.GetFirmwareBroadcastReceiver;
import com.nortafen.sdk.residential.legacy.serverlocksync.lockhistory.LockHistoryService;
import com.nortafen.sdk.residential.network.legacy.AccountProvider;
import com.nortafen.sdk.residential.network.legacy.NetworkManager;
import com.nortafen.sdk.residential.persistence.LockManager;
import com.nortafen.sdk.residential.persistence.UniKeyCertificateStore;
import com.nortafen.sdk.support.logging.Unilog;
import com.nortafen.sdk.support.protocol.callback.LockVerifyPermissionCallback;
import com.nortafen.sdk.support.protocol.callback.UniKeyProtocolCallbackManager;
import com.nortafen.sdk.support.protocol.delegate.DataDelegate;
import com.nortafen.sdk.support.protocol.machinedelegateimpl.PendingSettings;

import dagger.Lazy;

import io.reactivex.Maybe;

import java.util.List;
import java.util.UUID;

/**
 * TimeSyncService, LockHistoryService and ServerVerificationBroadcastReceiver must be initialized.
 *
 * @hide
 */
public class DataDelegateImpl extends PersistenceDataDelegate implements DataDelegate {
    private final TimeSyncService timeSyncService;
    private final UniKeyProtocolCallbackManager callbackManager;
    private final ServerVerificationBroadcastReceiver serverVerificationBroadcastReceiver;

    private final UniKeyCertificateStore uniKeyCertificateStore;
    private final LocalBroadcastManager localBroadcastManager;
    /**
     * Built at field initialisation, before the constructor body runs; a broadcast with a null
     * bundle clears the stored upgrade while any other bundle replaces it.
     */
    private final GetFirmwareBroadcastReceiver getFirmwareBroadcastReceiver =
            new GetFirmwareBroadcastReceiver(bundle -> {
                Unilog.v("Received firmware upgrade data");
                if (bundle == null) {
                    clearUpgradeData();
                } else {
                    setUpgradeData(bundle);
                }

    });
    /**
     * The same database is also passed to the superclass; init() initialises it after the
     * superclass's init.
     */
    private final Database database;
    private PendingSettings pendingSettings;
    /**
     * upgradeHeader, upgradeImage and upgradeVersion stay null until a firmware broadcast arrives
     * after init(), and are set or cleared together.
     */
    private byte[] upgradeHeader;
    private byte[] upgradeImage;
    private String upgradeVersion;

    public DataDelegateImpl(Context context,
                            UniKeyProtocolCallbackManager callbackManager,
                            AccountProvider accountProvider,
                            LocalBroadcastManager localBroadcastManager,
                            TimeSyncService timeSyncService,
                            LockHistoryService lockHistoryService,
                            UniKeyCertificateStore uniKeyCertificateStore,
                            Database database,
                            Lazy<LockManager> lockManager) {
        super(context, accountProvider, lockManager, database);
        this.localBroadcastManager = localBroadcastManager;
        this.timeSyncService = timeSyncService;
        this.callbackManager = callbackManager;
        this.uniKeyCertificateStore = uniKeyCertificateStore;
        this.database = database;

        // Time sync, lock history and the server-verification receiver all get this one callback
        // manager, the same instance verifyLockPermission adds callbacks to.
        this.timeSyncService.initializeTimeSync(this.callbackManager);
        lockHistoryService.initializeLockHistory(this.callbackManager);
        this.serverVerificationBroadcastReceiver = new ServerVerificationBroadcastReceiver(this.callbackManager);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void init() {
        // Registration happens here, not in the constructor, so this object receives no broadcasts
        // until init() has run.
        super.init();
        database.initialize();
        serverVerificationBroadcastReceiver.register(localBroadcastManager);
        getFirmwareBroadcastReceiver.register(localBroadcastManager);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public byte[] getUpgradeImage() {
        return upgradeImage;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public byte[] getUpgradeHeader() {
        return upgradeHeader;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getUpgradeVersion() {
        return upgradeVersion;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getUPCFirmwareChunkSize() {
        // A fixed chunk size of 900, whatever the lock or image.
        return 900;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void verifyLockPermission(UUID lockUUID, String userUUID,
                                     byte[] challenge, LockVerifyPermissionCallback callback) {
        // The challenge is sent as single-line Base64, since NO_WRAP adds no line breaks; e.g. 3
        // challenge bytes become 4 characters.
        final KevoLockVerifyPermissionRequest request =
                new KevoLockVerifyPermissionRequest(lockUUID, userUUID,
                        Base64.encodeToString(challenge, Base64.NO_WRAP));
        NetworkManager.sendRequest(context, request);
        // The callback is added after the request is sent and is not tied to lockUUID here.
        callbackManager.addCallback(callback);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Maybe<List<String>> getServerTimingInfoCertMaybe() {
        return timeSyncService.getServerTimingInfoCertMaybe();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public PendingSettings getPendingSettings() {
        return pendingSettings;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public byte[] getWebServerPublicCert() {
        // Decodes the stored Base64 certificate string on every call, so each caller gets a newly
        // decoded array.
        return Base64.decode(uniKeyCertificateStore.getServerPublicCertificate(),
                Base64.DEFAULT);
    }

    private void setUpgradeData(Bundle bundle) {
        final String firmwareHeaderB64 = bundle.getString("com.nortafen.kevo.LOCK_FIRMWARE_HEADER_KEY");
        final String firmwareImageB64 = bundle.getString("com.nortafen.kevo.LOCK_FIRMWARE_IMAGE_KEY");

        // Both strings are decoded with DEFAULT, which also accepts line-wrapped Base64; the
        // version string is stored as received.
        upgradeHeader = Base64.decode(firmwareHeaderB64, Base64.DEFAULT);
        upgradeImage = Base64.decode(firmwareImageB64, Base64.DEFAULT);

        Unilog.v("Setting upgrade data in data delegate");
        upgradeVersion = bundle.getString("com.nortafen.kevo.LOCK_VERSION_KEY");
    }

    private void clearUpgradeData() {
        upgradeHeader = null;
        upgradeImage = null;
        upgradeVersion = null;
    }
}
