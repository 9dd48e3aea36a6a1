/*
 * Chains values into a polynomial hash, hash = hash * r + v, starting from seed. For example, seed
 * 1, r 31 and values 2, 3 give (1*31+2)*31+3 = 1026. With no values it returns seed, and overflow
 * wraps silently.
 */
package com.nortafen.sdk.support.bluetooth.util;

public class HashUtils {
    public static long generateHash(long seed, long r, long... values) {
        long hash = seed;

        for (long v : values) {
            hash = hash(hash, r, v);
        }

        return hash;
    }

    private static long hash(long previous, long r, long nextV) {
        return previous * r + nextV;
    }
}
