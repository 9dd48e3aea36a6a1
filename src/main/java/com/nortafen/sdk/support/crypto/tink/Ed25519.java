/*
 * Call getHashedScalar on the private key first, then pass its result to
 * scalarMultWithBaseToBytes. Each method only forwards to Tink's internal Ed25519.
 */
package com.nortafen.sdk.support.crypto.tink;

import java.security.GeneralSecurityException;

/**
 * Ed25519 public key derivation, handed on to Tink.
 */
public final class Ed25519 {

    public static byte[] getHashedScalar(byte[] privateKey) throws GeneralSecurityException {
        return com.google.crypto.tink.internal.Ed25519.getHashedScalar(privateKey);
    }

    public static byte[] scalarMultWithBaseToBytes(byte[] hashedScalar) {
        return com.google.crypto.tink.internal.Ed25519.scalarMultWithBaseToBytes(hashedScalar);
    }
}
