/*
 * Forwards the start and stop of LE scans to a platform BluetoothLeScanner, doing nothing when it
 * is null.
 */
package com.nortafen.sdk.support.bluetooth.hardware;

import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;

import java.util.List;

public class BluetoothHardwareAndroidScanner implements BluetoothHardwareScanner {
    private BluetoothLeScanner mScanner;

    BluetoothHardwareAndroidScanner(BluetoothLeScanner scanner) {
        this.mScanner = scanner;
    }

    @Override
    public void startScan(List<ScanFilter> filters, ScanSettings scanSettings, ScanCallback callback) {
        // With no scanner the call is dropped and the callback never fires; check isEnabled first
        // to tell this apart from an empty scan.
        if (mScanner != null) {
            mScanner.startScan(filters, scanSettings, callback);
        }
    }

    @Override
    public void stopScan(ScanCallback callback) {
        if (mScanner != null) {
            mScanner.stopScan(callback);
        }
    }

    @Override
    public boolean isEnabled() {
        return mScanner != null;
    }
}
