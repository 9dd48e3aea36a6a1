/*
 * Abstracts LE scanning; the same ScanCallback passed to startScan identifies the scan to stop,
 * and isEnabled reports whether scanning is available.
 */
package com.nortafen.sdk.support.bluetooth.hardware;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;

import java.util.List;

public interface BluetoothHardwareScanner {
    void startScan(List<ScanFilter> filters, ScanSettings scanSettings, ScanCallback callback);
    void stopScan(ScanCallback callback);
    boolean isEnabled();
}
