/*
 * Offers a public static way to create HardwareService, whose constructor is package-private. It
 * passes each dependency through unchanged and adds no caching or validation. Calling it twice
 * yields two independent services, each with its own listener state.
 */
package com.nortafen.sdk.residential.hardware;

import com.squareup.moshi.Moshi;
import com.nortafen.sdk.residential.hardware.network.HardwareClient;
import com.nortafen.sdk.residential.key.LegacyKeyStore;
import com.nortafen.sdk.residential.persistence.SdkDataStore;
import com.nortafen.sdk.support.protocol.callback.UniKeyProtocolCallbackManager;
import com.nortafen.sdk.support.protocol.model.commands.PendingCommandsBuilder;

public final class HardwareService_Factory {

    public static HardwareService newInstance(
            SdkDataStore sdkDataStore,
            HardwareClient hardwareClient,
            UniKeyProtocolCallbackManager callbackManager,
            PendingCommandsBuilder pendingCommandsBuilder,
            LegacyKeyStore legacyKeyStore,
            Moshi moshi) {
        return new HardwareService(sdkDataStore, hardwareClient, callbackManager, pendingCommandsBuilder, legacyKeyStore, moshi);
    }
}
