/*
 * Abstracts a GATT server: adding services, connecting devices, answering requests, listing
 * services and closing; isEnabled tells whether a real server sits behind it.
 */
package com.nortafen.sdk.support.bluetooth.hardware;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattService;

import java.util.List;

public interface BluetoothHardwareGattServer {
    void sendResponse(BluetoothDevice device, int requestId, int offset, byte[] response);
    boolean connect(BluetoothDevice device);
    void close();
    boolean addService(BluetoothGattService service);

    boolean isEnabled();

    List<BluetoothGattService> getServices();
}
