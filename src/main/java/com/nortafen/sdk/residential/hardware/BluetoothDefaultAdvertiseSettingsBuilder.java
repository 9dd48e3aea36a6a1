/*
 * Sets up advertising-set parameters on the given builder as a connectable, scannable legacy
 * advertisement at medium interval and high TX power. build() returns null when the framework
 * rejects the parameter set, so callers must check for it.
 */
package com.nortafen.sdk.residential.hardware;

import android.bluetooth.le.AdvertisingSetParameters;

public class BluetoothDefaultAdvertiseSettingsBuilder {

    private AdvertisingSetParameters.Builder mBuilder = new AdvertisingSetParameters.Builder();

    public BluetoothDefaultAdvertiseSettingsBuilder(AdvertisingSetParameters.Builder builder) {
        mBuilder = builder;
        setDefaultValues(builder);
    }

    private void setDefaultValues(AdvertisingSetParameters.Builder builder) {
        builder.setInterval(AdvertisingSetParameters.INTERVAL_MEDIUM);
        builder.setTxPowerLevel(AdvertisingSetParameters.TX_POWER_HIGH);
        builder.setConnectable(true);
        builder.setLegacyMode(true);
        builder.setScannable(true);
    }

    public AdvertisingSetParameters build() {
        AdvertisingSetParameters settings = null;
        try {
            settings = mBuilder.build();
        }
        catch (IllegalStateException e) {}
        return settings;
    }
}
