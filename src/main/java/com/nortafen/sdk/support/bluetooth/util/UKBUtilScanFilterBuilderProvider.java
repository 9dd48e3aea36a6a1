/*
 * Each get call hands back a new, empty BLE ScanFilter.Builder.
 */
package com.nortafen.sdk.support.bluetooth.util;

import android.bluetooth.le.ScanFilter;

public class UKBUtilScanFilterBuilderProvider {
    public ScanFilter.Builder get() {
        return new ScanFilter.Builder();
    }
}
