/*
 * Sets up Bluetooth enrollment. setInteractionMode queues the mode's commands in the shared
 * PendingCommandsBuilder, either as target or as normal commands, and attaches a per-connection
 * cancel condition. It then fetches the session authentication from the data store and, on
 * success, swaps in an enrollment listener on the callback manager. At most one listener adapter
 * is registered through this service at a time. deregisterListener removes it.
 */
package com.nortafen.sdk.residential.hardware;

import android.annotation.SuppressLint;

import com.squareup.moshi.Moshi;
import com.nortafen.sdk.residential.hardware.network.HardwareClient;
import com.nortafen.sdk.residential.hardware.protocol.EnrollListenerCallbackAdapter;
import com.nortafen.sdk.residential.hardware.protocol.ListenerCallbackAdapter;
import com.nortafen.sdk.residential.key.LegacyKeyStore;
import com.nortafen.sdk.residential.persistence.SdkDataStore;
import com.nortafen.sdk.support.logging.Unilog;
import com.nortafen.sdk.support.protocol.callback.UniKeyProtocolCallbackManager;
import com.nortafen.sdk.support.protocol.model.certificate.HardwarePublicCertificate;
import com.nortafen.sdk.support.protocol.model.commands.CommandValue;
import com.nortafen.sdk.support.protocol.model.commands.PendingCommandsBuilder;

public class HardwareService {

    private final SdkDataStore sdkDataStore;
    private final HardwareClient hardwareClient;
    private final UniKeyProtocolCallbackManager callbackManager;
    private final PendingCommandsBuilder pendingCommandsBuilder;
    private final LegacyKeyStore legacyKeyStore;
    private final Moshi moshi;

    /**
     * The adapter currently registered on callbackManager, or null when none is registered; only
     * this class changes it.
     */
    private ListenerCallbackAdapter listenerCallbackAdapter;

    HardwareService(
            SdkDataStore sdkDataStore,
            HardwareClient hardwareClient,
            UniKeyProtocolCallbackManager callbackManager,
            PendingCommandsBuilder pendingCommandsBuilder,
            LegacyKeyStore legacyKeyStore,
            Moshi moshi) {
        this.callbackManager = callbackManager;
        this.hardwareClient = hardwareClient;
        this.pendingCommandsBuilder = pendingCommandsBuilder;
        this.legacyKeyStore = legacyKeyStore;
        this.moshi = moshi;
        this.sdkDataStore = sdkDataStore;
    }

    /**
     * Unregistering the previous adapter first keeps two adapters from handling the same protocol
     * callbacks.
     */
    private void registerListenerCallbackAdapter(ListenerCallbackAdapter adapter) {
        if (listenerCallbackAdapter != null) {
            listenerCallbackAdapter.unregister(callbackManager);
        }
        listenerCallbackAdapter = adapter;
        listenerCallbackAdapter.register(callbackManager);
    }


    /**
     * Queues the commands of the given enrollment interaction mode and, once the
     * session authentication is available, registers an enrollment listener.
     *
     * @throws IllegalStateException When the service is missing its data store or client,
     *                               or the session authentication cannot be obtained.
     */
    @SuppressLint("CheckResult")
    public synchronized void setInteractionMode(EnrollInteractionMode mode, Boolean isTarget) {

        // The fields are final, so this catches only null data store or client passed to the
        // constructor.
        throwOnIllegalState();

        // Evaluated against each connection's hardware certificate. Example: descriptor "RPU-1"
        // cancels; empty descriptor with type 19 cancels; empty descriptor with type 4 does not.
        CommandValue.CommandShouldCancelCondition cancelCondition = connectionInfo -> {

            // Decided by the product descriptor, or by hardware type when it is absent.
            HardwarePublicCertificate cert = new HardwarePublicCertificate(connectionInfo.getClientPublicCertificate());

            // A non-empty product descriptor decides alone; the hardware type is checked only when
            // the descriptor is empty.
            if (!cert.getProductDescriptor().isEmpty()) {
                return cert.getProductDescriptor().startsWith("RPU");
            } else {
                return (
                        cert.getHardwareType() == 3 ||
                                cert.getHardwareType() == 19
                );
            }
        };

        // isTarget is unboxed here, so it must not be null.
        if (isTarget) {
            pendingCommandsBuilder.setTargetCommands(mode.command(cancelCondition));
        } else {
            pendingCommandsBuilder.setCommands(mode.command(cancelCondition));
        }

        // Commands are queued before this lookup, so they stay queued even if authentication
        // fails. Both an error and a completion without a value are thrown as
        // IllegalStateException from inside the subscriber.
        sdkDataStore.getSessionAuthentication()
                .subscribe(
                        sessionAuthentication -> {
                            Unilog.d("getting SessionAuthentication for enrollment");
                            // The adapter is built with the authentication just received, so
                            // registration happens only once it arrives, possibly after this
                            // method returns.
                            registerListenerCallbackAdapter(new EnrollListenerCallbackAdapter(mode, sessionAuthentication, hardwareClient, sdkDataStore, legacyKeyStore, moshi));
                        },
                        throwable -> { throw new IllegalStateException(throwable); },
                        () -> { throw new IllegalStateException(); });
    }

    /** Unregisters the current listener from the callback manager. */
    public void deregisterListener() {
        // Clearing the field afterwards makes a second call a no-op, and the next registration
        // skips the unregister step.
        if (listenerCallbackAdapter != null) {
            listenerCallbackAdapter.unregister(callbackManager);
        }
        listenerCallbackAdapter = null;
    }

    private void throwOnIllegalState() throws IllegalStateException {
        if (sdkDataStore == null || hardwareClient == null) {
            throw new IllegalStateException();
        }
    }
}
