package com.nortafen.sdk.support.crypto.tink;

/**
 * Byte array utilities.
 */
public final class Bytes {

    /**
     * Returns true if the two given byte arrays are equal, false otherwise. Null arrays and byte arrays of
     * differing length always return false.
     */
    public static final boolean equal(byte[] array1, byte[] array2) {
        if (array1 == null || array2 == null) {
            return false;
        }
        int length = array1.length;
        if (length != array2.length) {
            return false;
        }
        int diff = 0;
        // Every byte is compared with no early exit, so run time depends only on length, not on
        // where the arrays first differ.
        for (int i = 0; i < length; i++) {
            diff |= array1[i] ^ array2[i];
        }
        return diff == 0;
    }
}
