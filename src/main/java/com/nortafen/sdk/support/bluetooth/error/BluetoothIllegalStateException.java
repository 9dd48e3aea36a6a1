/*
 * Checked exception with a fixed message saying Bluetooth is not ready.
 */
package com.nortafen.sdk.support.bluetooth.error;

public class BluetoothIllegalStateException extends Exception {

    public BluetoothIllegalStateException() {
        super("Bluetooth is not ready for use.");
    }
}
