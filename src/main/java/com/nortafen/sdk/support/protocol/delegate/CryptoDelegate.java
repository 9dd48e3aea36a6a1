/*
 * Puts the cryptographic operations the protocol layer needs behind one injectable object with no
 * fields. Curve25519 shared-secret derivation, AES decryption, CRC-16 and random bytes go straight
 * to Crypto. HMAC-SHA256 is computed here with the standard javax.crypto Mac.
 */
package com.nortafen.sdk.support.protocol.delegate;

import com.nortafen.sdk.support.crypto.Crypto;
import com.nortafen.sdk.support.logging.UnikeyLogTags;
import com.nortafen.sdk.support.logging.Unilog;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

public class CryptoDelegate{

    @SuppressWarnings("unused")
    @Inject
    public CryptoDelegate(){}

    public byte[] createSharedSecret(byte[] privateKey,
                                     byte[] otherPublicKey){
        return Crypto.createCurve25519SharedSecret(privateKey, otherPublicKey);
    }

    public byte[] decryptAES(byte[] encryptedContent, byte[] key){
        return Crypto.decryptAES(encryptedContent, key);
    }

    /**
     * The 16-bit CRC comes back as a Java short, so values from 0x8000 up read as negative; for
     * example, 0xFFFF reads as -1, and masking with 0xFFFF recovers the unsigned value.
     */
    public short computeCRC(byte[] buffer){
        return Crypto.computeCyclicRedundancyCheck16(buffer);
    }

    public byte[] generateRandomBytes(int length){
        return Crypto.generateRandomBytes(length);
    }

    /**
     * Returns the 32-byte HMAC-SHA256 of data under key. If the key is rejected or the algorithm
     * is missing, the failure is logged and null is returned, so callers must check for null.
     */
    public byte[] computeHmac(final byte[] data, final byte[] key){
        byte[] result = null;
        try{
            final Mac mac = Mac.getInstance("HmacSHA256");
            // A null or empty key makes SecretKeySpec throw IllegalArgumentException, which
            // neither catch below handles.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(key, mac.getAlgorithm());
            mac.init(secretKeySpec);
            result = mac.doFinal(data);
        }catch(InvalidKeyException e){

            Unilog.wtf(UnikeyLogTags.ACCESS_CONTROL_DEVICE_COMM_FAILURE,
                       e,
                       "Failed to calculate HMAC");


        }catch(NoSuchAlgorithmException e){
            Unilog.wtf(UnikeyLogTags.ACCESS_CONTROL_DEVICE_COMM_FAILURE,
                       e,
                       "Failed to calculate HMAC");
        }
        return result;
    }

}
