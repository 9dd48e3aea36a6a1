/*
 * Generates device key material with Crypto and parses its certificate with UniKeyCertificate,
 * reading fields by their tag bytes. The tests check three things. The certificate's UUID and
 * public key must match the generated keys. Two generated identities must reach the same X25519
 * shared secret using each other's certificate. AES sealing with one secret must round-trip and
 * add 16 bytes.
 */
package com.nortafen.sdk.support.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Base64;

import com.nortafen.sdk.support.protocol.model.certificate.UniKeyCertificate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/** The device certificate, its key agreement and the AES layer that the Bluetooth protocol rests on. */
@RunWith(RobolectricTestRunner.class)
public class CryptoTest {

    /**
     * The keys' and certificate's Base64 strings are decoded with NO_WRAP before every use below.
     */
    private static byte[] b64(String s) {
        return Base64.decode(s, Base64.NO_WRAP);
    }

    @Test
    public void deviceCertificateParsesBackToItsFields() throws Exception {
        PublicCertAndPrivateKeys keys = Crypto.generatePublicCertAndPrivateKeys();
        UniKeyCertificate cert = new UniKeyCertificate(b64(keys.getPublicCertificate()));

        assertArrayEquals(new byte[]{0x06}, cert.getData((byte) 0x30));
        assertEquals(1, cert.getCertificateType());
        // The field under tag 0x32 is 16 bytes: the UUID's high 64 bits followed by its low 64
        // bits, which the two getLong calls read in that order.
        ByteBuffer uuid = ByteBuffer.wrap(cert.getData((byte) 0x32));
        assertEquals(keys.getUuid().getMostSignificantBits(), uuid.getLong());
        assertEquals(keys.getUuid().getLeastSignificantBits(), uuid.getLong());
        // Derives the public key from the private one with Tink's X25519, so the certificate's
        // 0x35 field is checked against the key actually held.
        byte[] curvePublic = com.google.crypto.tink.subtle.X25519.publicFromPrivate(b64(keys.getPrivateEncryptionKey()));
        assertArrayEquals(curvePublic, cert.getData((byte) 0x35));
        assertEquals(32, cert.getData((byte) 0x36).length);
        // Serialising the parsed certificate gives the same bytes back.
        assertArrayEquals(b64(keys.getPublicCertificate()), cert.asByteArray());
    }

    @Test
    public void bothSidesDeriveTheSameSharedSecret() {
        PublicCertAndPrivateKeys phone = Crypto.generatePublicCertAndPrivateKeys();
        PublicCertAndPrivateKeys lock = Crypto.generatePublicCertAndPrivateKeys();
        // Each side takes the other's public key from that side's certificate, not from the
        // generated key material.
        byte[] lockPublic = new UniKeyCertificate(b64(lock.getPublicCertificate())).getData((byte) 0x35);
        byte[] phonePublic = new UniKeyCertificate(b64(phone.getPublicCertificate())).getData((byte) 0x35);

        byte[] atPhone = Crypto.createCurve25519SharedSecret(b64(phone.getPrivateEncryptionKey()), lockPublic);
        byte[] atLock = Crypto.createCurve25519SharedSecret(b64(lock.getPrivateEncryptionKey()), phonePublic);
        assertArrayEquals(atPhone, atLock);
        // A 3-byte public key is not a 32-byte X25519 key, and the call returns null rather than
        // throwing.
        assertNull(Crypto.createCurve25519SharedSecret(b64(phone.getPrivateEncryptionKey()), new byte[3]));
    }

    @Test
    public void aesRoundTripNeedsTheSameSecret() {
        byte[] secret = Crypto.generateRandomBytes(32);
        // 32 ASCII bytes, exactly two 16-byte blocks.
        byte[] plain = "sixteen byte msgsixteen byte msg".getBytes(StandardCharsets.US_ASCII);
        byte[] sealed = Crypto.encryptAES(plain, secret);

        // The sealed output is 16 bytes longer than the input: 32 bytes in, 48 out.
        assertEquals(16 + plain.length, sealed.length);
        assertArrayEquals(plain, Crypto.decryptAES(sealed, secret));
        // A 5-byte input, which is not a whole block, gives null rather than an exception.
        assertNull(Crypto.encryptAES(new byte[5], secret));
    }
}
