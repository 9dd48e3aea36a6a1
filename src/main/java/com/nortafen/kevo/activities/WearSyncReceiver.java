/*
 * Reports the outcome of the broadcasts it receives to the wear settings activity. It looks only
 * at the action string, so any action other than the two failure actions counts as completion.
 */
package com.nortafen.kevo.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nortafen.support.apiandroidclient.broadcasts.RecordBroadcasts;
import com.nortafen.support.apiandroidclient.broadcasts.SyncBroadcasts;

/**
 * A failed sync or registration shows the setup error; any other result ends the sync (state 4).
 */
class WearSyncReceiver extends BroadcastReceiver {
    private final WearSettingsActivity activity;

    WearSyncReceiver(WearSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The constants are the receivers of equals, so a null action does not throw and falls
        // through to the completion branch.
        if (SyncBroadcasts.FAILURE.equals(action) || RecordBroadcasts.FAILURE.equals(action)) {
            activity.dismissProgressDialog();
            activity.showSetupError();
        } else {
            activity.handleSyncEvent(4);
        }
    }
}
