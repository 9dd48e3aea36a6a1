/*
 * Checked exception with a fixed message saying Bluetooth could not be prepared.
 */
package com.nortafen.sdk.support.bluetooth.error;

public class BluetoothInternalErrorException extends Exception {

    public BluetoothInternalErrorException() {
        super("Unable to prepare Bluetooth for use.");
    }
}
