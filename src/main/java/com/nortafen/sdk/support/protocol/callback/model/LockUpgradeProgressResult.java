/*
 * Holds one integer progress value, fixed at construction and read through getProgress; any int,
 * including a negative one, is stored as given.
 */
package com.nortafen.sdk.support.protocol.callback.model;

public class LockUpgradeProgressResult {
    private int mProgress;

    public LockUpgradeProgressResult(int progress) {
        mProgress = progress;
    }

    public int getProgress() {
        return mProgress;
    }
}
