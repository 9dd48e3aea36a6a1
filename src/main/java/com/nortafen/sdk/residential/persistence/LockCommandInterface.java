/*
 * Read-only view of a lock command: its lock state, staleness flag and integer status.
 */
package com.nortafen.sdk.residential.persistence;

import com.nortafen.sdk.residential.key.Hardware;

/**
 * Lock Command Model.
 */
public interface LockCommandInterface {
    Hardware.LockState getType();
    boolean isStale();
    int getStatus();
}
