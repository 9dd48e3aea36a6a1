package com.nortafen.sdk.support.util;

import java.nio.ByteBuffer;
import java.util.UUID;

/**
 * Converts a UUID to and from its 16-byte big-endian form, most significant half first.
 */
public final class UuidByteUtil {

    /**
     * Example: 00000000-0000-0001-0000-000000000002 gives byte 7 = 1 and byte 15 = 2, with every
     * other byte 0.
     */
    public static byte[] toBytes(UUID uuid) {
        return ByteBuffer.allocate(16)
                .putLong(uuid.getMostSignificantBits())
                .putLong(uuid.getLeastSignificantBits())
                .array();
    }

    /**
     * Reads the first 16 bytes; fewer throws a BufferUnderflowException.
     */
    public static UUID fromBytes(byte[] bytes) {
        // Bytes past the first 16 are ignored.
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        return new UUID(buffer.getLong(), buffer.getLong());
    }
}
