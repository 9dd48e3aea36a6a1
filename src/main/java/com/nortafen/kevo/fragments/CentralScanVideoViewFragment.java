/*
 * Extends the lock-programming video screen so that, when the fragment arguments carry a true
 * central-scan flag, it asks the injected Bluetooth service client to start an admin scan each
 * time the fragment starts. The scan is stopped on every stop, and before success or failure is
 * passed to the parent, so the scan does not outlive the screen or its outcome.
 */
package com.nortafen.kevo.fragments;

import android.content.Context;
import android.os.Bundle;

import com.nortafen.sdk.support.bluetooth.service.IBluetoothServiceClient;

import javax.inject.Inject;

import dagger.android.support.AndroidSupportInjection;

public class CentralScanVideoViewFragment extends VideoViewFragment {
    @Inject
    IBluetoothServiceClient bluetoothServiceClient;

    private boolean mCentralModeEnrollmentEnabled = false;

    public CentralScanVideoViewFragment() {
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach so the client field is set before any later
        // lifecycle callback uses it.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        if (args != null) {
            mCentralModeEnrollmentEnabled = args.getBoolean(
                    "com.nortafen.kevo.SHOULD_CENTRAL_SCAN",
                    false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mCentralModeEnrollmentEnabled) {
            initializeCentralScan();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops unconditionally, even when the flag was false and no scan was started here.
        shutdownCentralScan();
    }

    @Override
    public void reportSuccess(Bundle results) {
        shutdownCentralScan();
        super.reportSuccess(results);
    }

    @Override
    public void reportFailure() {
        shutdownCentralScan();
        super.reportFailure();
    }

    private void initializeCentralScan() {
        bluetoothServiceClient.startAdminScan();
    }

    private void shutdownCentralScan() {
        bluetoothServiceClient.stopScan();
    }
}
