package com.nortafen.sdk.support.bluetooth.scanner;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;

import com.nortafen.sdk.residential.hardware.BluetoothDefaultScanSettingsBuilder;
import com.nortafen.sdk.support.bluetooth.error.BluetoothFunctionalityNotAvailableException;
import com.nortafen.sdk.support.bluetooth.error.BluetoothIllegalStateException;
import com.nortafen.sdk.support.bluetooth.hardware.BluetoothHardwareAdapter;
import com.nortafen.sdk.support.bluetooth.hardware.BluetoothHardwareManager;
import com.nortafen.sdk.support.bluetooth.hardware.BluetoothHardwareScanner;
import com.nortafen.sdk.support.logging.UnikeyLogTags;
import com.nortafen.sdk.support.logging.Unilog;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

/**
 * Handles Bluetooth Scanning for Mobile Key Sessions.
 */
public class BluetoothScanner extends Observable {

    private ArrayList<ScanFilter> mFilterList;
    private ScanCallback mCallback;
    private ScanSettings mScanSettings;

    private BluetoothHardwareManager mManagerWrapper;
    private BluetoothHardwareScanner mScanner;

    /**
     * Creates a Bluetooth scanner that will scan for Bluetooth results.
     *
     * @param bluetoothHardwareManager A {@link BluetoothHardwareManager} to interface with the
     *                                 hardware and android system
     * @param builder                  {@link BluetoothDefaultScanSettingsBuilder} to determine how
     *                                 to conserve power for scans.
     */
    public BluetoothScanner(BluetoothHardwareManager bluetoothHardwareManager,
                            BluetoothDefaultScanSettingsBuilder builder) {
        if (builder != null) {
            mScanSettings = builder.build();
        }

        mManagerWrapper = bluetoothHardwareManager;
    }

    // Indicates whether the bluetooth scanner is actively scanning
    public synchronized boolean isScanning() {
        // A non-null scanner reference stands for an active scan; pauseScan leaves it set, so a
        // paused scanner still reports true here.
        return mScanner != null;
    }

    /**
     * Sets the Bluetooth Scanner's filters and will start the scan for the given {@link
     * ScanResult}
     *
     * @param filterBuilderList List of {@link BluetoothScanFilterBuilder} that will be used to
     *                          filter ScanResults
     * @param callback          {@link ScanCallback} That is paired
     */
    public synchronized void startScanning(List<BluetoothScanFilterBuilder> filterBuilderList,
                                           ScanCallback callback)
            throws BluetoothIllegalStateException, BluetoothFunctionalityNotAvailableException {

        Unilog.v(UnikeyLogTags.ACCESS_CONTROL_DEVICE_COMM_STATE, "Prepare to Start Scanning");
        // If already scanning, no reason to continue startScanning()
        if (mScanner != null) {
            Unilog.d(UnikeyLogTags.ACCESS_CONTROL_DEVICE_COMM_STATE, "Scanning Already Started");
            return;
        }

        // Acquire Bluetooth Scanner or throw Error
        BluetoothHardwareAdapter adapter = mManagerWrapper.getAdapter();

        if (!adapter.isEnabled()) {
            Unilog.w("Couldn't Access Bluetooth Adapter");
            throw new BluetoothIllegalStateException();
        }

        // Filters are rebuilt on every start; duplicate builders each add their own filter, since
        // equals() is not consulted here.
        mFilterList = new ArrayList<>();

        for (BluetoothScanFilterBuilder filterBuilder : filterBuilderList) {
            mFilterList.add(filterBuilder.build());
        }

        // The scanner is set before the enabled check, so a failed check must reset it to null or
        // isScanning would report true.
        mScanner = adapter.getBluetoothLeScanner();

        if (!mScanner.isEnabled()) {
            mScanner = null;
            Unilog.d("Scanner Isn't Enabled");
            throw new BluetoothFunctionalityNotAvailableException();
        }

        // Keep the callback and start the scan
        mCallback = callback;
        resumeScan();
    }

    /**
     * Stop scanning and remove the scanned filters and scan results. This also removes the hardware
     * interface that it was connected to. Must call {@link BluetoothScanner#startScanning(List,
     * ScanCallback)} to capture another instance of the {@link BluetoothHardwareScanner}
     */
    public synchronized void stopScanning() {
        Unilog.v(UnikeyLogTags.ACCESS_CONTROL_DEVICE_COMM_STATE, "Prepare to Stop Scanning");
        // Must run before the fields are nulled, because stopping the scan needs the same scanner
        // and callback that started it.
        pauseScan();
        mCallback = null;
        mFilterList = null;
        mScanner = null;
    }

    /**
     * Pauses the current scan and does not release the hardware or reset the filters. This does
     * release the CPU from performing requests to detect a {@link ScanResult}. If this is already
     * not scanning, this will not perform a hardware action.
     */
    synchronized void pauseScan() {
        if (mScanner != null) {
            try {
                Unilog.v(UnikeyLogTags.ACCESS_CONTROL_DEVICE_COMM_STATE, "Stop Scanning");
                // Stopping while the adapter is off can throw IllegalStateException; it is logged
                // and the teardown goes on.
                mScanner.stopScan(mCallback);
            } catch (IllegalStateException e) {
                Unilog.e(UnikeyLogTags.ACCESS_CONTROL_DEVICE_COMM_FAILURE,
                         e,
                         "Bluetooth is off, so scanning has already stopped?");
            }
        }
    }

    /**
     * If a Bluetooth scan is still registered and holding the hardware reference (and not released
     * by {@link BluetoothScanner#stopScanning()}), then set scan up again to resume scanning.
     */
    synchronized void resumeScan() {
        // After stopScanning all three are null, so a resume does nothing until startScanning runs
        // again.
        if (mScanner != null && mFilterList != null && mCallback != null) {
            Unilog.v(UnikeyLogTags.ACCESS_CONTROL_DEVICE_COMM_STATE, "Start Scanning");
            // mScanSettings is null when the constructor received no settings builder.
            mScanner.startScan(mFilterList, mScanSettings, mCallback);
        }
    }
}
