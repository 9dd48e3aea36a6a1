/*
 * Passes the setup timeout on to the held activity; run calls onSetupTimeout on whatever thread
 * executes the runnable.
 */
package com.nortafen.kevo.activities;

/**
 * Setup took too long.
 */
class SetupTimeoutRunnable implements Runnable {
    private final WearSettingsActivity activity;

    SetupTimeoutRunnable(WearSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onSetupTimeout();
    }
}
