package com.nortafen.sdk.support.protocol.machinedelegateimpl;

import com.nortafen.sdk.common.DeviceSetting;

import java.util.List;

/**
 * The device settings waiting to be written to the lock in the device settings exchange.
 */
public class PendingSettings {
    /**
     * Held as given, not copied, so later changes to the caller's list show through getSettings.
     */
    private final List<DeviceSetting> settings;

    public PendingSettings(List<DeviceSetting> settings) {
        this.settings = settings;
    }

    public List<DeviceSetting> getSettings() {
        return settings;
    }
}
