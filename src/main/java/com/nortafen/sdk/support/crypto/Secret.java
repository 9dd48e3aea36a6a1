/*
 * Builds the shared secret bytes used in challenge-response with a lock, drawing on one of three
 * sources. If a hardware certificate is set, build derives a fresh secret: ECDH between the
 * certificate's public key and the mobile device's private encryption key, then an HMAC over the
 * two nonces. Otherwise it uses a Base64 secret stored for the client id. If none is stored, it
 * decrypts the permission's encrypted secret with an ECDH key made from the web server certificate
 * and the session's private encryption key. Store lookups call blockingGet and so block the
 * calling thread.
 */
package com.nortafen.sdk.support.crypto;

import android.util.Base64;

import com.nortafen.sdk.residential.key.Permission;
import com.nortafen.sdk.residential.persistence.SdkDataStore;
import com.nortafen.sdk.support.logging.UnikeyLogTags;
import com.nortafen.sdk.support.logging.Unilog;
import com.nortafen.sdk.support.protocol.delegate.CryptoDelegate;
import com.nortafen.sdk.support.protocol.delegate.DataDelegate;
import com.nortafen.sdk.support.protocol.model.certificate.UniKeyCertificate;
import com.nortafen.sdk.support.util.Assert;
import com.nortafen.sdk.support.util.ByteUtil;

import java.util.UUID;

/**
 * The shared secret bytes that are used in challenge-response authentication to a Lock.
 */

public final class Secret {

    /**
     * True for both derived paths and false only when the bytes were read back from the data
     * store.
     */
    private final boolean isNewlyComputed;
    private final byte[] data;

    private Secret(byte[] data, boolean isNewlyComputed) {
        this.isNewlyComputed = isNewlyComputed;
        this.data = data;
    }

    /**
     * Returns the underlying raw data that make up the secret.
     * @return raw data bytes
     */
    public byte[] getData() {
        // Returns the internal array itself, not a copy, so a caller that writes to it changes
        // this Secret.
        return data;
    }

    public boolean isNewlyComputed() {
        return isNewlyComputed;
    }

    /**
     * Both derivation paths read their public key this way: the fresh path from the hardware
     * certificate, the key-present path from the web server certificate.
     */
    private static byte[] getPublicKeyFromCertificate(byte[] certificate) {
        UniKeyCertificate uniKeyCertificate = new UniKeyCertificate(certificate);
        // Certificate field holding the public key
        return uniKeyCertificate.getData((byte) 53);
    }

    public final static class NonceSet {
        private byte[] mobileDeviceNonce;
        private byte[] hardwareNonce;

        /**
         * Both nonces must be exactly 32 bytes; a null array fails on its length before the
         * assertion runs, and the arrays are kept by reference.
         */
        public NonceSet(byte[] mobileDeviceNonce, byte[] hardwareNonce) {
            Assert.that(mobileDeviceNonce.length == 32 &&
                            hardwareNonce.length == 32);

            this.mobileDeviceNonce = mobileDeviceNonce;
            this.hardwareNonce = hardwareNonce;
        }

        public byte[] getMobileDeviceNonce() {
            return mobileDeviceNonce;
        }

        public byte[] getHardwareNonce() {
            return hardwareNonce;
        }
    }

    /**
     * Which inputs are required depends on the path: the certificate and nonce set for a fresh
     * secret, or the client id and a non-null data store for the stored and key-present paths.
     */
    public static class Builder {

        private final DataDelegate dataDelegate;
        private final CryptoDelegate cryptoDelegate;
        private final SdkDataStore sdkDataStore;

        private UUID clientId;
        private byte[] publicHardwareCertificate;
        private NonceSet nonceSet;

        public Builder(DataDelegate dataDelegate, CryptoDelegate cryptoDelegate, SdkDataStore sdkDataStore) {
            this.dataDelegate = dataDelegate;
            this.cryptoDelegate = cryptoDelegate;
            this.sdkDataStore = sdkDataStore;
        }

        public Builder setPublicHardwareCertificate(byte[] publicHardwareCertificate) {
            this.publicHardwareCertificate = publicHardwareCertificate;
            return this;
        }

        public Builder setNonceSet(NonceSet nonceSet) {
            this.nonceSet = nonceSet;
            return this;
        }

        public Builder setClientId(UUID clientUUID) {
            this.clientId = clientUUID;
            return this;
        }
        /**
         * Construct the secret after setting all the required inputs.
         */
        public Secret build() {

            // With a hardware certificate a fresh secret is computed; otherwise a stored secret is
            // used if available, falling back to the key-present secret.
            if (publicHardwareCertificate != null) {   // Calculate in new mode
                // The nonce set must also be set here, or createNewSecretBytes dereferences null.
                return new Secret(createNewSecretBytes(publicHardwareCertificate, nonceSet), true);
            }

            // For example, with no certificate and a stored entry, build returns those decoded
            // bytes flagged false; with no entry, it derives the key-present bytes flagged true.
            byte[] existingSecretBytes = getExistingSecretBytes(clientId);

            if (existingSecretBytes == null) {
                // The key-present path returns null when no permission or no certificate is found,
                // and that null is wrapped as the secret's data.
                return new Secret(createNewKeyPresentSecretBytes(clientId), true);
            }

            return new Secret(existingSecretBytes, false);
        }

        /**
         * Returns null when the store is absent or holds no entry for the id, since blockingGet on
         * an empty Maybe yields null.
         */
        private byte[] getExistingSecretBytes(UUID clientId) {
            byte[] secret = null;
            if (sdkDataStore != null) {
                String secretString = sdkDataStore.getSharedSecretBetweenLockAndMobileDeviceMaybe(clientId).blockingGet();
                if (secretString != null) {
                    Unilog.i(UnikeyLogTags.ACCESS_CONTROL_DEVICE_COMM_STATE, "Precomputed Secret Bytes are available");
                    secret = Base64.decode(secretString, Base64.DEFAULT);
                }
            }
            return secret;
        }

        private byte[] createNewKeyPresentSecretBytes(UUID clientId) {
            Unilog.i(UnikeyLogTags.ACCESS_CONTROL_DEVICE_COMM_STATE, "Creating KeyPresent secret bytes");
            Permission permission = getPermissionForLockWithId(clientId);
            if (permission == null) { return null; }
            // The permission carries the lock secret encrypted for this device, so it must be
            // decrypted before use.
            byte[] encryptedSharedSecret = Base64.decode(permission.getSecretBetweenMobileDeviceAndHardwareEncryptedForMobileDevice(), Base64.DEFAULT);
            PublicCertAndPrivateKeys authCert = sdkDataStore.getSessionAuthentication().blockingGet().getCertificate();
            if (authCert == null) { return null; }
            byte[] encryptionPrivateKey = Base64.decode(authCert.getPrivateEncryptionKey(), Base64.DEFAULT);
            byte[] webServerUncompressedPublicKey = getPublicKeyFromCertificate(dataDelegate.getWebServerPublicCert());
            // ECDH of the web server public key with the device's private encryption key gives the
            // AES key for that decryption.
            byte[] ecdhSharedSecretKey = cryptoDelegate.createSharedSecret(webServerUncompressedPublicKey, encryptionPrivateKey);

            return cryptoDelegate.decryptAES(encryptedSharedSecret, ecdhSharedSecretKey);
        }

        private Permission getPermissionForLockWithId(UUID clientId) {
            return sdkDataStore.getPermissionForHardwareUUIDMaybe(clientId).blockingGet();
        }

        private byte[] createNewSecretBytes(byte[] publicHardwareCertificate, NonceSet nonceSet) {
            // ECDH shared secret, then HMAC over the hardware and mobile device nonces
            byte[] hardwareUncompressedPublicKey = getPublicKeyFromCertificate(publicHardwareCertificate);
            byte[] privateKey = dataDelegate.getMobileDevicePrivateEncryptionKey();
            byte[] sharedSecret = cryptoDelegate.createSharedSecret(hardwareUncompressedPublicKey, privateKey);

            // The hardware nonce comes first, so the HMAC input is 64 bytes; swapping the order
            // changes the resulting secret.
            byte[] serializedNonceValue = ByteUtil.appendBytes(nonceSet.getHardwareNonce(),
                                                               nonceSet.getMobileDeviceNonce());

            return cryptoDelegate.computeHmac(serializedNonceValue, sharedSecret);
        }
    }
}
