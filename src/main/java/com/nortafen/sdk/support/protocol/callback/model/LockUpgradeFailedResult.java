/*
 * Holds one integer type code, set at construction and read back through getType; there is no
 * setter.
 */
package com.nortafen.sdk.support.protocol.callback.model;

public class LockUpgradeFailedResult {
    private int mType;

    public LockUpgradeFailedResult(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }
}
