/*
 * Abstracts the device's Bluetooth adapter: its enabled state, plus access to LE advertiser and
 * scanner wrappers.
 */
package com.nortafen.sdk.support.bluetooth.hardware;

public interface BluetoothHardwareAdapter {
    boolean isEnabled();

    BluetoothHardwareAdvertiser getBluetoothLeAdvertiser();

    BluetoothHardwareScanner getBluetoothLeScanner();
}
