/*
 * Entry point for the hardware layer: supplies the adapter wrapper, opens GATT servers and checks
 * Bluetooth permission.
 */
package com.nortafen.sdk.support.bluetooth.hardware;

import com.nortafen.sdk.support.bluetooth.gatt.BluetoothGattServerCallbacks;

public interface BluetoothHardwareManager {
    BluetoothHardwareAdapter getAdapter();
    BluetoothHardwareGattServer openGattServer(BluetoothGattServerCallbacks callback);
    boolean hasBluetoothPermissions();
}
