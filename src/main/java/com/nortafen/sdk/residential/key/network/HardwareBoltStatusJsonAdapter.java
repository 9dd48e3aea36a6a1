/*
 * Maps the server's bolt-state string to a Hardware.LockState, ignoring case: "LOCKED" gives
 * Locked, any of the three bolt-jam variants gives Jammed, and null or anything unrecognised gives
 * Unknown.
 */
package com.nortafen.sdk.residential.key.network;

import com.nortafen.sdk.residential.key.Hardware;

/**
 * @hide
 */

public class HardwareBoltStatusJsonAdapter {
    public Hardware.LockState adaptFromJson(String boltState) {
        if (boltState == null) {
            return Hardware.LockState.Unknown;
        }

        switch (boltState.toLowerCase()) {
            case "locked":
                return Hardware.LockState.Locked;
            case "unlocked":
                return Hardware.LockState.Unlocked;
            case "boltjam":
            case "unlockedboltjam":
            case "lockedboltjam":
                return Hardware.LockState.Jammed;
            default:
                return Hardware.LockState.Unknown;
        }
    }
}
