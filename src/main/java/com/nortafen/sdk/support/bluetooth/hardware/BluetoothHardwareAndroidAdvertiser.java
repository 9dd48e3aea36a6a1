/*
 * Forwards LE advertising-set calls to a platform advertiser that may be null. Starting without
 * one reports failure to the callback, stopping is skipped while the adapter is off, and updates
 * go to the set the callback delivered.
 */
package com.nortafen.sdk.support.bluetooth.hardware;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertisingSet;
import android.bluetooth.le.AdvertisingSetCallback;
import android.bluetooth.le.AdvertisingSetParameters;
import android.bluetooth.le.BluetoothLeAdvertiser;

import com.nortafen.sdk.support.logging.Unilog;

public class BluetoothHardwareAndroidAdvertiser implements BluetoothHardwareAdvertiser {
    private final BluetoothLeAdvertiser advertiser;
    private final BluetoothAdapter bluetoothAdapter;

    BluetoothHardwareAndroidAdvertiser(BluetoothLeAdvertiser advertiser, BluetoothAdapter bluetoothAdapter) {
        this.advertiser = advertiser;
        this.bluetoothAdapter = bluetoothAdapter;
    }

    @Override
    public void startAdvertisingSet(AdvertisingSetParameters parameters, AdvertiseData advertiseData, AdvertisingSetCallback callback) {
        if (advertiser != null) {
            // No scan response, periodic parameters or periodic data are sent; the outcome arrives
            // later through callback.onAdvertisingSetStarted.
            advertiser.startAdvertisingSet(parameters, advertiseData, null, null, null, callback);
        } else {
            if (callback != null) {
                // Reports the failure synchronously on the caller's thread with a null set and
                // txPower 0, so callers take the same failure path as a platform error.
                callback.onAdvertisingSetStarted(null, 0, AdvertisingSetCallback.ADVERTISE_FAILED_INTERNAL_ERROR);
            }
        }
    }

    @Override
    public void stopAdvertisingSet(AdvertisingSetCallback callback) {
        // Skipped while the adapter is off; a NullPointerException from the platform is logged
        // through Unilog.wtf instead of propagating.
        if(advertiser != null && bluetoothAdapter.isEnabled()) {
            try {
                advertiser.stopAdvertisingSet(callback);
            } catch (NullPointerException e) {
                Unilog.wtf(e, "error: ");
            }
        }
    }

    @Override
    public void updateAdvertisingSet(AdvertisingSet advertisingSet, AdvertiseData data) {
        if (advertisingSet != null) {
            advertisingSet.setAdvertisingData(data);
        }
    }

    @Override
    public boolean isEnabled() {
        return advertiser != null;
    }
}
