/*
 * Checked exception with a fixed message saying the device lacks the Bluetooth features required
 * for use.
 */
package com.nortafen.sdk.support.bluetooth.error;

public class BluetoothFunctionalityNotAvailableException extends Exception {

    public BluetoothFunctionalityNotAvailableException() {
        super("Device does not have required Bluetooth features available for use.");
    }
}
