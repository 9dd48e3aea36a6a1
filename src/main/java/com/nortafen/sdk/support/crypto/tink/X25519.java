package com.nortafen.sdk.support.crypto.tink;

import java.security.InvalidKeyException;

/**
 * Curve25519 key agreement, handed on to Tink.
 */
public final class X25519 {

    /**
     * Turns 32 random bytes into a Curve25519 private scalar, in place.
     */
    public static void generatePrivateKey(byte[] privateKey) {
        // The array must hold at least 32 bytes. Byte 0 loses its low three bits, so 0xFF becomes
        // 0xF8.
        privateKey[0] &= (byte) 248;
        privateKey[31] &= 127;
        // Byte 31 loses its top bit and gains bit 6: 0xFF becomes 0x7F, and 0x00 becomes 0x40.
        privateKey[31] |= 64;
    }

    public static byte[] publicFromPrivate(byte[] privateKey) throws InvalidKeyException {
        return com.google.crypto.tink.subtle.X25519.publicFromPrivate(privateKey);
    }

    /**
     * The peer's public key comes first, then this side's private key.
     */
    public static byte[] computeSharedSecret(byte[] peersPublicValue, byte[] privateKey) throws InvalidKeyException {
        // Tink takes the private key first, hence the swapped order.
        return com.google.crypto.tink.subtle.X25519.computeSharedSecret(privateKey, peersPublicValue);
    }
}
