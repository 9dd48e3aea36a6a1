/*
 * Static helpers whose only shared state is one RSA key pair in the Android KeyStore under a fixed
 * alias, created the first time the keystore encrypt or decrypt path needs it. The certificate
 * generator derives an X25519 public key and an Ed25519 public key from one random 32-byte secret.
 * It packs them with a random UUID and timestamps into a tagged certificate. The X25519 shared
 * secret then feeds the AES helpers, whose ciphertext carries its 16-byte IV in front. Most
 * failures are logged and turned into a null or false return instead of an exception.
 */
package com.nortafen.sdk.support.crypto;

import android.content.Context;
import android.security.KeyPairGeneratorSpec;

import com.nortafen.sdk.support.crypto.tink.Ed25519;
import com.nortafen.sdk.support.crypto.tink.X25519;
import com.nortafen.sdk.support.logging.UnikeyLogTags;
import com.nortafen.sdk.support.logging.Unilog;
import com.nortafen.sdk.support.protocol.model.certificate.UniKeyCertificate;
import com.nortafen.sdk.support.util.ByteUtil;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.security.auth.x500.X500Principal;

public class Crypto {
    /**
     * Bitwise CRC-16, most significant bit first, with a starting value of 0 and no final XOR; an
     * empty array gives 0. Each byte is XORed into the high half, then shifted through eight steps
     * that XOR in the constant whenever a set top bit falls off. For example, the single byte 0x01
     * gives 0x8005.
     */
    public static short computeCyclicRedundancyCheck16(final byte[] bytes) {

        short constant = (short) 0x8005;

        short crc = 0;

        for (byte b : bytes) {
            // The compound ^= narrows back to short, so only the byte's own eight bits reach the
            // high half, even for negative bytes.
            crc ^= ((short) b) << 8;
            for (int i = 0; i < 8; ++i) {
                // The top bit is read before the shift, because the shift discards it.
                int msb = crc & 0x8000;
                crc <<= 1;

                if (msb != 0)
                    crc ^= constant;
            }
        }
        return crc;
    }
    public static byte[] createCurve25519SharedSecret(byte[] privateKey, byte[] serverPublicKey) {
        try {
            // The peer's public key comes first and the local private key second. An invalid key
            // is logged and gives null.
            return X25519.computeSharedSecret(serverPublicKey, privateKey);
        } catch (InvalidKeyException e) {
            Unilog.wtf(UnikeyLogTags.ACCESS_CONTROL_DEVICE_COMM_FAILURE, e, "error");
            return null;
        }
    }

    /**
     * Fills the result in SHA-256 chunks of 32 bytes, each chunk hashed from 256 fresh random
     * bytes. For example, size 40 copies a full chunk to offset 0 and then 8 bytes to offset 32.
     * Size 0 returns an empty array, and a missing SHA-256 returns null.
     */
    public static byte[] generateRandomBytes(int size) {
        byte[] result = new byte[size];

        SecureRandom rng = new SecureRandom();

        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            int remaining = size;

            while (remaining > 0) {
                // create some random bytes and get a hash
                byte[] bytes = new byte[256];
                rng.nextBytes(bytes);
                byte[] chunk = sha.digest(bytes);

                // copy bytes into result buffer
                int offset = size - remaining;
                // Only the last chunk is cut short, to whatever is still needed.
                int length = Math.min(chunk.length, remaining);

                System.arraycopy(chunk, 0, result, offset, length);
                remaining -= length;
            }
        } catch (NoSuchAlgorithmException ignore) {
            result = null;
        }

        return result;
    }

    public static PublicCertAndPrivateKeys generatePublicCertAndPrivateKeys() {
        UUID uuid = UUID.randomUUID();
        byte[] privateKey = null;
        byte[] publicKey = null;
        byte[] secondPublicKey = null;

        try {
            privateKey = generateRandomBytes(32);
            X25519.generatePrivateKey(privateKey);

            publicKey = X25519.publicFromPrivate(privateKey);

            // The Ed25519 key is derived from the same 32 bytes as the X25519 key, so both public
            // keys in the certificate trace back to one secret.
            byte[] hashedScalar = Ed25519.getHashedScalar(privateKey);
            secondPublicKey = Ed25519.scalarMultWithBaseToBytes(hashedScalar);

            // Writes the UUID as 16 big-endian bytes, most significant half first.
            ByteBuffer uuidByteBuffer = ByteBuffer.allocate(16).order(ByteOrder.BIG_ENDIAN);
            uuidByteBuffer.putLong(uuid.getMostSignificantBits());
            uuidByteBuffer.putLong(uuid.getLeastSignificantBits());

            // Seconds since the epoch, cast to int. The same four bytes go into both the issue and
            // the expiry tag below.
            byte[] dateBytes = ByteUtil.intToByteArray((int) (System.currentTimeMillis() / 1000));

            UniKeyCertificate cert = new UniKeyCertificate();
            cert.putData((byte) 0x30, (byte) 0x06);                        // Certificate Version
            cert.putData((byte) 0x32, uuidByteBuffer.array());             // Phone UUID
            cert.putData((byte) 0x35, publicKey);                          // Curve25519Public
            cert.putData((byte) 0x36, secondPublicKey);                    // Ed25519Public
            cert.putData((byte) 0xB9, dateBytes);                          // IssueDateUTC
            cert.putData((byte) 0x14, dateBytes);                          // ExpiryDateUTC
            cert.putData((byte) 0x12, ByteUtil.intToByteArray(1));         // AccessControEntityID
            cert.putData((byte) 0x11, (byte) 0x01);                        // CertificateType
            cert.putData((byte) 0x13, (byte) 0x01);                        // AdminFlag
            cert.putData((byte) 0x10, (byte) 0x30);                        // RequiredAuthentication
            cert.putData((byte) 0x15, ByteUtil.intToByteArray(1));         // NumberOfUses
            cert.putData((byte) 0x16, ByteUtil.intToByteArray(-1));        // FunctionFlag

            byte[] certData = cert.asByteArray();

            // Returns the UUID together with the certificate, the private key and the hashed
            // scalar, the last three encoded by ByteUtil.encodeToString. Any
            // GeneralSecurityException is logged and ends in null.
            return new PublicCertAndPrivateKeys(uuid, ByteUtil.encodeToString(certData), ByteUtil.encodeToString(privateKey), ByteUtil.encodeToString(hashedScalar));
        } catch (GeneralSecurityException e) {
            Unilog.wtf(UnikeyLogTags.ACCESS_CONTROL_DEVICE_COMM_FAILURE, e, "error");
        }

        return null;
    }

    public static byte[] decryptAES(byte[] cipherText, byte[] sharedSecret) {
        // The input must be the IV followed by the ciphertext, as encryptAES lays it out.
        byte[] aesIv = Arrays.copyOfRange(cipherText, 0, 16);
        // Input shorter than 16 bytes makes this call throw IllegalArgumentException outside the
        // try, rather than returning null.
        byte[] buffer = Arrays.copyOfRange(cipherText, 16, cipherText.length);

        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");

            // Only the first 16 bytes of the shared secret are used, as an AES-128 key.
            Key mKey = new SecretKeySpec(Arrays.copyOfRange(sharedSecret, 0, 16), cipher.getAlgorithm());
            cipher.init(Cipher.DECRYPT_MODE, mKey, new IvParameterSpec(aesIv));

            // With NoPadding, the part after the IV must be a multiple of 16 bytes, or doFinal
            // throws and null is returned. The plaintext is exactly 16 bytes shorter than the
            // input.
            return cipher.doFinal(buffer);
        } catch (Exception e) {
            Unilog.wtf(UnikeyLogTags.ACCESS_CONTROL_DEVICE_COMM_FAILURE, e, "error");
            return null;
        }
    }

    /**
     * The data length must be a multiple of 16 bytes because no padding is added. Each call uses a
     * fresh random IV.
     */
    public static byte[] encryptAES(byte[] data, byte[] sharedSecret) {
        byte[] aesIv = new byte[16];
        SecureRandom random = new SecureRandom();

        random.nextBytes(aesIv);

        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");

            Key mKey = new SecretKeySpec(Arrays.copyOfRange(sharedSecret, 0, 16), cipher.getAlgorithm());
            cipher.init(Cipher.ENCRYPT_MODE, mKey, new IvParameterSpec(aesIv));

            byte[] encrypted = cipher.doFinal(data);

            // Lays out the IV followed by the ciphertext, so 32 bytes of data give 48 bytes, the
            // layout decryptAES reads.
            byte[] result = new byte[encrypted.length + aesIv.length];
            System.arraycopy(aesIv, 0, result, 0, aesIv.length);
            System.arraycopy(encrypted, 0, result, aesIv.length, encrypted.length);

            return result;
        } catch (Exception e) {
            Unilog.wtf(UnikeyLogTags.ACCESS_CONTROL_DEVICE_COMM_FAILURE, e, "error");
            return null;
        }
    }

    public static byte[] encryptWithKeyStore(Context context, byte[] data) {
        try {
            KeyPair keyPair = getKeyStoreKeyPair(context);  // generates a new key if non exists, else get the existing

            // PKCS#1 v1.5 padding with a 2048-bit key limits a single call to 245 bytes of data.
            // Larger input throws and gives null.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");

            // If the key pair could not be loaded it is null, and the resulting
            // NullPointerException is caught and turned into null.
            cipher.init(Cipher.ENCRYPT_MODE, keyPair.getPublic());

            return cipher.doFinal(data);
        } catch (Exception e) {
            Unilog.wtf(UnikeyLogTags.ACCESS_CONTROL_DEVICE_COMM_FAILURE, e, "error");

            return null;
        }
    }

    /**
     * Decrypts data that was encrypted with {@link #encryptWithKeyStore(Context, byte[])}.
     */
    public static byte[] decryptWithKeyStore(Context context, byte[] data) {
        try {
            KeyPair keyPair = getKeyStoreKeyPair(context);  // generates a new key if non exists, else get the existing

            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");

            // Must come before init, because a null key pair has no private key to use.
            if (keyPair == null) {
                return null;
            }

            cipher.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());

            return cipher.doFinal(data);
        } catch (NoSuchAlgorithmException | InvalidKeyException | BadPaddingException | NoSuchPaddingException | IllegalBlockSizeException e) {
            Unilog.wtf(UnikeyLogTags.ACCESS_CONTROL_DEVICE_COMM_FAILURE, e, "error");

            return null;
        }
    }

    /**
     * Loads the keystore, creates the key pair on first use, then reads both halves back under the
     * same alias. The public half comes from the stored certificate. Listed failures are logged
     * and give null.
     */
    private static KeyPair getKeyStoreKeyPair(Context context) {
        KeyPair keyPair = null;

        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");

            keyStore.load(null);

            if (!keyStore.containsAlias("kevo")) {
                generateKeyStoreKeyPair(context);
            }

            PrivateKey privateKey = (PrivateKey) keyStore.getKey("kevo", null);
            PublicKey publicKey = keyStore.getCertificate("kevo").getPublicKey();

            keyPair = new KeyPair(publicKey, privateKey);
        } catch (IOException | CertificateException | UnrecoverableKeyException | NoSuchAlgorithmException | KeyStoreException e) {
            Unilog.wtf(UnikeyLogTags.ACCESS_CONTROL_DEVICE_COMM_FAILURE, e, "error");
        }


        return keyPair;
    }

    /**
     * Only checks whether the alias exists and never creates a key. Any load failure reports
     * false.
     */
    public static boolean hasExistingKeyStore() {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);

            return keyStore.containsAlias("kevo");

        } catch (IOException | CertificateException | NoSuchAlgorithmException | KeyStoreException e) {
            return false;
        }
    }

    /**
     * Creates a 2048-bit RSA pair inside the keystore provider, with a self-signed certificate
     * valid from now for 100 years. The returned pair is not kept, because callers read it back by
     * alias.
     */
    private static void generateKeyStoreKeyPair(Context context) {
        try {
            // RSA key pair stored in the Android KeyStore under the given alias, valid for 100 years
            GregorianCalendar start = new GregorianCalendar();
            GregorianCalendar end = new GregorianCalendar();
            end.add(Calendar.YEAR, 100);

            KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context)
                    .setSubject(new X500Principal("CN=kevo"))
                    .setSerialNumber(BigInteger.ONE)
                    .setStartDate(start.getTime())
                    .setEndDate(end.getTime())
                    .setKeySize(2048)
                    .setAlias("kevo")
                    .build();

            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");

            generator.initialize(spec);

            generator.generateKeyPair();
        } catch (NoSuchAlgorithmException | NoSuchProviderException | InvalidAlgorithmParameterException e) {
            Unilog.wtf(UnikeyLogTags.ACCESS_CONTROL_DEVICE_COMM_FAILURE, e, "error");
        }
    }
}
