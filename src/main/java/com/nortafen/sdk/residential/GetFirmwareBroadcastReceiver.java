/*
 * Forwards two local broadcasts to an UpgradeDataReceiver callback. The firmware-request success
 * broadcast passes the intent's extras on, and the clear-upgrade-data broadcast passes null.
 * createFilter lists the same two actions, so registering through the base class delivers only
 * these.
 */
package com.nortafen.sdk.residential;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.nortafen.sdk.residential.network.legacy.request.LockGetFirmwareRequest;

public class GetFirmwareBroadcastReceiver extends RegistrableBroadcastReceiver {

    private UpgradeDataReceiver upgradeDataReceiver;

    public GetFirmwareBroadcastReceiver(UpgradeDataReceiver upgradeDataReceiver) {
        this.upgradeDataReceiver = upgradeDataReceiver;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Bundle extras = intent.getExtras();

        if (LockGetFirmwareRequest.SUCCESS_BROADCAST.equals(action)) {
            upgradeDataReceiver.receive(extras);
        } else if (action.equals("com.nortafen.kevo.CLEAR_UPGRADE_DATA_BROADCAST")) {
            // A null bundle is the signal that upgrade data was cleared, so receivers must handle
            // null.
            upgradeDataReceiver.receive(null);
        }
    }

    @Override
    protected IntentFilter createFilter() {
        IntentFilter filter = new IntentFilter();

        filter.addAction(LockGetFirmwareRequest.SUCCESS_BROADCAST);
        filter.addAction("com.nortafen.kevo.CLEAR_UPGRADE_DATA_BROADCAST");

        return filter;
    }

    /**
     * Callback that gets either firmware extras or null for cleared data.
     */
    public interface UpgradeDataReceiver {
        void receive(Bundle bundle);
    }
}
