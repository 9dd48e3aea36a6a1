/*
 * Controls one BLE advertising set. startAdvertising checks permissions and the adapter, asks the
 * advertiser to start with the parameters and data built earlier, and blocks on a
 * BluetoothBlockingAdvertiseCallback until it reports or its wait ends. mAdvertiser and mCallback
 * are shared by the public methods, which are synchronized on this object so start, stop and
 * update cannot interleave.
 */
package com.nortafen.sdk.support.bluetooth.advertiser;

import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertisingSetParameters;

import com.nortafen.sdk.residential.hardware.BluetoothAdvertiseDataBuilder;
import com.nortafen.sdk.residential.hardware.BluetoothDefaultAdvertiseSettingsBuilder;
import com.nortafen.sdk.support.bluetooth.error.BluetoothFunctionalityNotAvailableException;
import com.nortafen.sdk.support.bluetooth.error.BluetoothIllegalStateException;
import com.nortafen.sdk.support.bluetooth.hardware.BluetoothHardwareAdapter;
import com.nortafen.sdk.support.bluetooth.hardware.BluetoothHardwareAdvertiser;
import com.nortafen.sdk.support.bluetooth.hardware.BluetoothHardwareManager;
import com.nortafen.sdk.support.logging.UnikeyLogTags;
import com.nortafen.sdk.support.logging.Unilog;

import java.util.Observable;

/**
 * Object to manage starting and stopping BLE advertising to facilitate
 * a BLE connection.
 */
public class BluetoothAdvertiser extends Observable {

    /**
     * Stays null when no settings builder was given, and is then passed as null to
     * startAdvertisingSet.
     */
    private AdvertisingSetParameters mParameters;
    /**
     * Rebuilt by updateAdvertiseDataBuilder; a running set only receives the new data when
     * updateAdvertisement is called afterwards.
     */
    private AdvertiseData mData;

    private final BluetoothHardwareManager mManagerWrapper;
    private BluetoothHardwareAdvertiser mAdvertiser;
    /**
     * Replaced on each start attempt that passes the already-advertising check, so stop and update
     * always use the callback of the latest attempt.
     */
    private BluetoothBlockingAdvertiseCallback mCallback;

    public BluetoothAdvertiser(BluetoothHardwareManager managerWrapper,
                               BluetoothAdvertiseDataBuilder advertiseDataBuilder,
                               BluetoothDefaultAdvertiseSettingsBuilder settingsBuilder) {
        if (settingsBuilder != null) {
            mParameters = settingsBuilder.build();
        }
        mManagerWrapper = managerWrapper;
        updateAdvertiseDataBuilder(advertiseDataBuilder);
        mCallback = new BluetoothBlockingAdvertiseCallback();
    }

    public void updateAdvertiseDataBuilder(BluetoothAdvertiseDataBuilder advertiseDataBuilder) {
        if (advertiseDataBuilder != null) {
            mData = advertiseDataBuilder.build();
        }
    }

    /**
     * Starts advertising using the set {@link AdvertisingSetParameters}.
     *
     * @throws BluetoothFunctionalityNotAvailableException
     *                               Thrown if advertising fails to start.
     * @throws BluetoothIllegalStateException
     *                               Thrown if the required permissions have not yet been granted.
     */
    public synchronized void startAdvertising()
            throws BluetoothFunctionalityNotAvailableException,
            BluetoothIllegalStateException, InterruptedException {
        Unilog.v(UnikeyLogTags.ACCESS_CONTROL_DEVICE_COMM_STATE, "Start Advertising");

        // A non-null mAdvertiser means advertising is active, unless the platform reported a
        // failure after the wait below gave up. Every failure path below resets it to null so
        // that a later retry is not rejected.
        if (mAdvertiser != null && mCallback.waitForResult()) {
            Unilog.w(UnikeyLogTags.BLUETOOTH_STATE, "Can't start Advertising. Already Advertising");
            return;
        }

        // Wakes any thread still waiting on the old callback before it is dropped; the new
        // callback starts with success set to true and a fresh latch.
        mCallback.releaseAndReset();
        mCallback = new BluetoothBlockingAdvertiseCallback();
        if (!mManagerWrapper.hasBluetoothPermissions()) {
            Unilog.e(UnikeyLogTags.BLUETOOTH_FAILURE, "Doesn't Have Bluetooth Permissions");
            throw new BluetoothIllegalStateException();
        }

        BluetoothHardwareAdapter adapter = mManagerWrapper.getAdapter();
        // A disabled adapter ends the call quietly with no exception, unlike the permission and
        // advertiser checks.
        if (!adapter.isEnabled()) {
            Unilog.w(UnikeyLogTags.BLUETOOTH_FAILURE, "Couldn't Access Bluetooth Adapter");
            return;
        }

        mAdvertiser = adapter.getBluetoothLeAdvertiser();
        if (mAdvertiser == null || !mAdvertiser.isEnabled()) {
            mAdvertiser = null;
            BluetoothFunctionalityNotAvailableException e = new BluetoothFunctionalityNotAvailableException();
            Unilog.e(UnikeyLogTags.BLUETOOTH_FAILURE, "Advertiser Isn't Enabled", e);
            throw e;
        }

        mAdvertiser.startAdvertisingSet(mParameters, mData, mCallback);
        // Waits up to 128 ms. If no callback has arrived by then, the new callback still reports
        // true and the start counts as a success; a reported ALREADY_STARTED also counts as a
        // success.
        if (!mCallback.waitForResult()) {
            mAdvertiser = null;
            BluetoothFunctionalityNotAvailableException e = new BluetoothFunctionalityNotAvailableException();
            Unilog.e(UnikeyLogTags.BLUETOOTH_FAILURE, "Failed to Start Advertising!", e);
            throw e;
        }
        Unilog.v(UnikeyLogTags.BLUETOOTH_STATE, "Started Advertising");
    }

    /**
     * Stops BLE Advertising if an advertiser is active.
     * <p>
     * The call is ignored if no advertiser is active.
     */
    public synchronized void stopAdvertising() {
        Unilog.v(UnikeyLogTags.ACCESS_CONTROL_DEVICE_COMM_STATE, "Stop Advertising");
        if (mAdvertiser != null) {
            try {
                // Hands over the callback registered by the last start, so that start's set is the
                // one stopped; the method does not wait for onAdvertisingSetStopped.
                mAdvertiser.stopAdvertisingSet(mCallback);
            } catch (IllegalStateException e) {
                // An IllegalStateException here is only logged, so a stop always ends with
                // mAdvertiser cleared.
                Unilog.i(UnikeyLogTags.BLUETOOTH_FAILURE, e.getMessage(), e);
            }
        }
        mAdvertiser = null;
        Unilog.v(UnikeyLogTags.BLUETOOTH_STATE, "Stopped Advertising");
    }

    public synchronized void updateAdvertisement() {
        Unilog.v(UnikeyLogTags.ACCESS_CONTROL_DEVICE_COMM_STATE, "Update Advertisement");
        if (mAdvertiser == null) return;
        // Uses the set recorded by the callback's last successful start, and the data from the
        // latest updateAdvertiseDataBuilder call.
        mAdvertiser.updateAdvertisingSet(mCallback.getAdvertisingSet(), mData);
    }

}
