/*
 * Checks DeviceChallengeResponseProtocolMachineDelegateImpl's HMAC steps against javax.crypto: the
 * expected answer is HMAC-SHA256, keyed with the shared secret, over the nonce with the command
 * XORed into its first bytes. challenge drives the delegate through setup, update, finalize and
 * read, writing the nonce into a BiDirectionalCache between setup and update, and reads the
 * cache's private response field back. Running it twice on one delegate and cache checks that the
 * second answer covers only its own nonce.
 */
package com.nortafen.sdk.support.protocol.machinedelegateimpl;

import static org.junit.Assert.assertArrayEquals;

import com.nortafen.sdk.support.protocol.model.ConnectionInfo;
import com.nortafen.sdk.support.protocol.model.TransportCache;

import org.junit.Test;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** The phone answers the lock's challenge with an HMAC over the nonce, the command folded in. */
public class DeviceChallengeResponseTest {

    @Test
    public void aSecondChallengeOnTheSameConnectionSignsOnlyItsOwnNonce() throws Exception {
        byte[] secret = "0123456789abcdef".getBytes();
        byte[] command = {1, 2, 3, 4};
        byte[] nonce = {9, 8, 7, 6, 5, 4, 3, 2};
        ConnectionInfo info = new ConnectionInfo();
        info.setSharedSecret(secret);
        info.setMultiByteCommand(command);
        // BiDirectionalCache's constructor is not accessible, so it is opened by reflection.
        Constructor<?> make = Class.forName(TransportCache.class.getName() + "$BiDirectionalCache").getDeclaredConstructor();
        make.setAccessible(true);
        TransportCache cache = (TransportCache) make.newInstance();
        DeviceChallengeResponseProtocolMachineDelegateImpl delegate =
                new DeviceChallengeResponseProtocolMachineDelegateImpl(info, null, cache, null);

        byte[] signed = nonce.clone();
        // The command is XORed over the nonce's first four bytes: 9^1=8, 8^2=10, 7^3=4, 6^4=2,
        // giving {8, 10, 4, 2, 5, 4, 3, 2}.
        for (int i = 0; i < command.length; i++) signed[i] ^= command[i];
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(secret, mac.getAlgorithm()));
        byte[] expected = mac.doFinal(signed);

        assertArrayEquals(expected, challenge(delegate, cache, nonce));
        // Same expected bytes again, so nothing from the first challenge may carry into the second
        // HMAC.
        assertArrayEquals(expected, challenge(delegate, cache, nonce));
    }

    private static byte[] challenge(DeviceChallengeResponseProtocolMachineDelegateImpl delegate, TransportCache cache,
                                    byte[] nonce) throws Exception {
        Method write = cache.getClass().getDeclaredMethod("setRequestData", byte[].class);
        write.setAccessible(true);
        // The nonce must be in the cache's request data before updateHmac reads it, hence setup,
        // write, then update.
        delegate.hmacSetup();
        write.invoke(cache, (Object) nonce);
        delegate.updateHmac();
        delegate.finalizeHmac();
        delegate.readHmac();
        Field response = TransportCache.class.getDeclaredField("response");
        response.setAccessible(true);
        return (byte[]) response.get(cache);
    }
}
