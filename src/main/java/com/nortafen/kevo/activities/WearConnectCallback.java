package com.nortafen.kevo.activities;

import com.nortafen.kevo.integrations.WearDeviceSync;
import com.nortafen.kevo.integrations.WearIntegration;

/**
 * A watch found: shows progress and syncs the stored watches; none found: the setup error.
 */
class WearConnectCallback implements WearIntegration.ConnectCallback {
    private final WearSettingsActivity activity;
    private final WearIntegration integration;

    WearConnectCallback(WearSettingsActivity activity, WearIntegration integration) {
        this.activity = activity;
        this.integration = integration;
    }

    @Override
    public void onConnected() {
        // Switched off again while connecting: nothing to set up.
        if (integration.isEnabled()) {
            // Progress is raised before the sync starts. A quick result from WearSyncReceiver then
            // finds it to close.
            activity.handleSyncEvent(1);
            // Sync goes through the stored watches. Its outcome arrives later as a broadcast, not
            // as a return value.
            WearDeviceSync.getInstance(activity).sync();
        }
    }

    @Override
    public void onFailed() {
        // Unlike onConnected, this does not check isEnabled. The error shows even if the switch
        // was turned off meanwhile.
        activity.showSetupError();
    }
}
