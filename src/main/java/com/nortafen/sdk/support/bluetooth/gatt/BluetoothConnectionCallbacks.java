/*
 * Listener told when a central connects, with its device, or disconnects, without one.
 */
package com.nortafen.sdk.support.bluetooth.gatt;

import android.bluetooth.BluetoothDevice;

public interface BluetoothConnectionCallbacks {

    void onConnected(BluetoothDevice device);

    void onDisconnected();
}
