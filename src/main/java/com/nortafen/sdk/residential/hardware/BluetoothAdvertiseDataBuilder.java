/*
 * Abstraction for producing the Bluetooth LE advertise data that gets broadcast.
 */
package com.nortafen.sdk.residential.hardware;

import android.bluetooth.le.AdvertiseData;

public interface BluetoothAdvertiseDataBuilder {
    AdvertiseData build();
}
