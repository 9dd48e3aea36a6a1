/*
 * Wraps a possibly null platform BluetoothAdapter and builds a new advertiser or scanner wrapper
 * on each getter call; with a null adapter, isEnabled is false and both getters return null.
 */
package com.nortafen.sdk.support.bluetooth.hardware;

import android.bluetooth.BluetoothAdapter;

public class BluetoothHardwareAndroidAdapter implements BluetoothHardwareAdapter {
    private BluetoothAdapter mAdapter;

    BluetoothHardwareAndroidAdapter(BluetoothAdapter adapter) {
        this.mAdapter = adapter;
    }

    @Override
    public boolean isEnabled() {
        return mAdapter != null && mAdapter.isEnabled();
    }

    @Override
    public BluetoothHardwareAdvertiser getBluetoothLeAdvertiser() {
        if (mAdapter != null) {
            // The adapter is passed along so the advertiser can check enabled state before
            // stopping; a null platform advertiser is handled inside that wrapper.
            return new BluetoothHardwareAndroidAdvertiser(mAdapter.getBluetoothLeAdvertiser(), mAdapter);
        } else {
            return null;
        }
    }

    @Override
    public BluetoothHardwareScanner getBluetoothLeScanner() {
        if (mAdapter != null) {
            return new BluetoothHardwareAndroidScanner(mAdapter.getBluetoothLeScanner());
        } else {
            return null;
        }
    }
}
