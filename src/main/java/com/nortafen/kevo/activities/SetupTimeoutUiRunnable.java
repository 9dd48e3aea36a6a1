package com.nortafen.kevo.activities;

/**
 * On the main thread: closes the progress dialog and shows the setup error.
 */
class SetupTimeoutUiRunnable implements Runnable {
    private final WearSettingsActivity activity;

    SetupTimeoutUiRunnable(WearSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Progress is closed before the error is shown, so only the error stays on screen.
        activity.dismissProgressDialog();
        activity.showSetupError();
    }
}
