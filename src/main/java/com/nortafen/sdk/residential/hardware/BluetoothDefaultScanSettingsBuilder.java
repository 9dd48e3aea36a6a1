/*
 * Sets up the given ScanSettings builder for low-latency scanning. With a report delay of 0,
 * results are delivered one by one as they arrive, not batched.
 */
package com.nortafen.sdk.residential.hardware;

import android.bluetooth.le.ScanSettings;

/** Builds the default scan configuration. */
public class BluetoothDefaultScanSettingsBuilder {

    private ScanSettings.Builder mSettingsBuilder = new ScanSettings.Builder();

    public BluetoothDefaultScanSettingsBuilder(ScanSettings.Builder builder) {
        mSettingsBuilder = builder;
        setDefaultValues(builder);
    }

    private void setDefaultValues(ScanSettings.Builder builder) {
        builder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
        builder.setReportDelay(0);
    }

    public ScanSettings build() {
        return mSettingsBuilder.build();
    }

}
