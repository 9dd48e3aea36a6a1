package com.nortafen.sdk.support.protocol.callback.model;

public class LockUpgradeImageVerifiedResult {
    /**
     * All arguments are discarded; this object carries no data.
     */
    public LockUpgradeImageVerifiedResult(String lockUUID, String hostUUID, String fwVersion) {

    }
}
