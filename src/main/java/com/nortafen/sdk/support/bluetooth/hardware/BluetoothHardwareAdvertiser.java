/*
 * Abstracts LE advertising sets so callers start, update and stop them through a wrapper; results
 * arrive through the given AdvertisingSetCallback, and the same callback identifies the set to
 * stop.
 */
package com.nortafen.sdk.support.bluetooth.hardware;

import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertisingSet;
import android.bluetooth.le.AdvertisingSetCallback;
import android.bluetooth.le.AdvertisingSetParameters;

public interface BluetoothHardwareAdvertiser {
    void startAdvertisingSet(AdvertisingSetParameters parameters,
                             AdvertiseData advertiseData,
                             AdvertisingSetCallback callback);
    void updateAdvertisingSet(AdvertisingSet advertisingSet, AdvertiseData data);

    boolean isEnabled();

    void stopAdvertisingSet(AdvertisingSetCallback callback);
}
