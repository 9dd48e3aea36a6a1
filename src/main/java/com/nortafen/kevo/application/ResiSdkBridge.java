package com.nortafen.kevo.application;

import android.content.Context;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nortafen.kevo.notification.PersistentNotificationBuilder;
import com.nortafen.kevo.protocol.Gremlins;
import com.nortafen.sdk.ApplicationInfo;
import com.nortafen.sdk.Configuration;
import com.nortafen.sdk.common.compatibility.model.DeviceModel;
import com.nortafen.sdk.residential.RUniKey;
import com.nortafen.sdk.residential.UniKey;
import com.nortafen.sdk.residential.network.legacy.AccountProvider;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.UUID;

/**
 * The app's one door to setting up the residential SDK and asking it about the session.
 */
public class ResiSdkBridge {

    private final AccountProvider accountProvider;
    private final Single<ArrayList<UUID>> serviceSingle;
    private final ApplicationConfiguration applicationConfiguration;
    private final PersistentNotificationBuilder persistentNotificationBuilder;

    /**
     * Set only by initialize, so isUserLoggedIn reads it as null until initialize has run.
     */
    private Context context;

    ResiSdkBridge(AccountProvider accountProvider,
                  Single<ArrayList<UUID>> serviceSingle,
                  ApplicationConfiguration applicationConfiguration,
                  PersistentNotificationBuilder persistentNotificationBuilder) {
        this.accountProvider = accountProvider;
        this.serviceSingle = serviceSingle;
        this.applicationConfiguration = applicationConfiguration;
        this.persistentNotificationBuilder = persistentNotificationBuilder;
    }

    /**
     * Must run before anything reads RUniKey. Waits for the GATT service UUIDs, which the
     * Bluetooth service is set up with, then routes the SDK's protocol callbacks into app
     * broadcasts.
     */
    public void initialize(Context context) {
        this.context = context;

        // blockingGet holds the calling thread until the service UUIDs are emitted. If the Single
        // fails, its error is thrown from here, and the SDK is left uninitialized.
        ApplicationInfo applicationInfo = new ApplicationInfo(
                applicationConfiguration.getApplicationId(),
                applicationConfiguration.getApplicationSecret(),
                applicationConfiguration.getBaseUrl(),
                serviceSingle.blockingGet(),
                applicationConfiguration.getAppVersion());
        // RUniKey is initialized before Gremlins is built, because the callback manager handed to
        // init is read from RUniKey.INSTANCE.
        RUniKey.INSTANCE.initialize(new Configuration(context, applicationInfo,
                persistentNotificationBuilder.build(), true, DeviceModel.getDefault()));

        // The lock manager is passed as a method reference rather than a value. The callback
        // manager is read now, after initialize.
        new Gremlins(context, RUniKey.INSTANCE::getLockManager,
                UniKey.INSTANCE.getServices().getLockAndPermissionStore(),
                LocalBroadcastManager.getInstance(context))
                .init(RUniKey.INSTANCE.getCallbackManager());
    }

    /**
     * Logged in means the account provider returns an account for the stored context.
     */
    public boolean isUserLoggedIn() {
        return accountProvider.getAccount(context) != null;
    }

    /**
     * Touch-to-open: the phone advertises from the foreground Bluetooth service, so a touched lock
     * can connect to it.
     */
    public void startTtoService() {
        RUniKey.INSTANCE.startAdvertising();
    }
}
