/*
 * Converts between byte arrays and hex, Base64, int, short and long values; each method taking an
 * array first swaps null for an empty array through assureNotNull, so null input yields an empty
 * result or a ByteBuffer exception instead of a NullPointerException.
 */
package com.nortafen.sdk.support.util;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ByteUtil {
    private static final char[] hexArray = "0123456789ABCDEF".toCharArray();

    public static byte[] appendBytes(byte[] arr1, byte[] arr2) {
        arr1 = assureNotNull(arr1);
        arr2 = assureNotNull(arr2);
        byte[] joined = new byte[arr1.length + arr2.length];
        System.arraycopy(arr1, 0, joined, 0, arr1.length);
        System.arraycopy(arr2, 0, joined, arr1.length, arr2.length);
        return joined;
    }

    public static String bytesToHex(byte[] bytes) {
        bytes = assureNotNull(bytes);
        StringBuilder stringBuilder = new StringBuilder();
        for (byte b : bytes) {
            stringBuilder.append(byteToHex(b));
        }
        return stringBuilder.toString();
    }

    public static String byteToHex(byte b) {
        int v = unsignedByteToInt(b);
        StringBuilder hex = new StringBuilder(2);
        // The high nibble comes first, then the low one, in uppercase; for byte -1, v is 255 and
        // both lookups hit hexArray[15], giving "FF".
        hex.append(hexArray[v >>> 4]).append(hexArray[v & 0x0F]);
        return hex.toString();
    }

    public static String encodeToString(byte[] bytes) {
        bytes = assureNotNull(bytes);
        // NO_WRAP keeps the encoded text on a single line with no newline characters.
        return Base64.encodeToString(bytes, 0, bytes.length, Base64.NO_WRAP);
    }

    public static int byteArrayToLittleEndianInt(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.wrap(assureNotNull(bytes));
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // Only the first four bytes are read; fewer than four, including a null array, throw
        // BufferUnderflowException.
        return buffer.getInt();
    }

    public static int byteArrayToShort(byte[] bytes, ByteOrder order) {
        ByteBuffer buffer = ByteBuffer.wrap(assureNotNull(bytes));
        buffer.order(order);
        // The signed short is widened to int, so {0xFF, 0xFE} in big-endian order yields -2, not
        // 65534.
        return buffer.getShort();
    }

    public static int byteArrayToShort(byte[] bytes) {
        return byteArrayToShort(bytes, ByteOrder.BIG_ENDIAN);
    }

    public static String unsignedByteToString(byte b) {
        int v = unsignedByteToInt(b);
        return String.valueOf(v);
    }

    public static byte[] intToByteArray(int value) {
        // The buffer is little-endian, so 1 becomes {01, 00, 00, 00}.
        return getByteBufferOfSize(Integer.SIZE/Byte.SIZE).putInt(value).array();
    }

    public static byte[] longToByteArray(long value) {
        return getByteBufferOfSize(Long.SIZE/Byte.SIZE).putLong(value).array();
    }

    private static ByteBuffer getByteBufferOfSize(int size) {
        ByteBuffer b = ByteBuffer.allocate(size);
        b.order(ByteOrder.LITTLE_ENDIAN);
        return b;
    }

    private static byte[] assureNotNull(byte[] bytes) {
        if (bytes == null) {
            return new byte[0];
        }
        return bytes;
    }
    private static int unsignedByteToInt(byte b) {
        // Masking undoes sign extension, mapping each byte into 0..255.
        return b & 0xFF;
    }
}
