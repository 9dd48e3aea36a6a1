package com.nortafen.kevo.activities;

import android.content.DialogInterface;

/**
 * Once the setup error is read, the integration is turned off so the user can try again.
 */
class SetupErrorDialogListener implements DialogInterface.OnDismissListener {
    private final WearSettingsActivity activity;

    SetupErrorDialogListener(WearSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // This runs on every dismissal: button, back or cancel. Any way of closing the error turns
        // the integration off.
        activity.setWearableEnabled(activity, false);
    }
}
