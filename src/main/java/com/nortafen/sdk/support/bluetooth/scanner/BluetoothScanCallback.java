package com.nortafen.sdk.support.bluetooth.scanner;

import android.bluetooth.le.ScanResult;

public interface BluetoothScanCallback {
    /**
     * Called when a Bluetooth advertisement has been found.
     *
     * @param result A fully quantified object containing all relevant information regarding {@link
     *               ScanResult}
     * @return boolean stopping the scan. Return true to discontinue the scan.
     */
    boolean onResult(ScanResult result);
}
