/*
 * Holds the UUIDs of the four characteristics the GATT server callbacks tell apart. Those
 * callbacks compare only each UUID's most significant 64 bits, so these constants must differ in
 * their upper halves.
 */
package com.nortafen.sdk.support.bluetooth.gatt;

import java.util.UUID;

public class BluetoothGattCharacteristics {

    public static final UUID UNIKEY_CHAR_DATA_STREAM =
            UUID.fromString("00000979-0000-1000-8000-00805F9B34FB");

    public static final UUID UNIKEY_CHAR_STATUS =
            UUID.fromString("00000999-0000-1000-8000-00805F9B34FB");

    public static final UUID UNIKEY_CHAR_CERTIFICATE =
            UUID.fromString("00000959-0000-1000-8000-00805F9B34FB");

    public static final UUID UNIKEY_CHAR_COMMAND =
            UUID.fromString("00000989-0000-1000-8000-00805F9B34FB");

    static {
        UUID.fromString("0000969-0000-1000-8000-00805F9B34FB");
    }
}
