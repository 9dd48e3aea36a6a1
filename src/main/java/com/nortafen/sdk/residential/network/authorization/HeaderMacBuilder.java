package com.nortafen.sdk.residential.network.authorization;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The MAC that signs a request: HMAC-SHA256, keyed with a secret, over the request body followed
 * by the server nonce and the client nonce, in Base64.
 */
public class HeaderMacBuilder
{
    private final String key;
    private final byte[] body;
    private final String serverNonce;
    private final String clientNonce;

    public HeaderMacBuilder(String key, byte[] body, String serverNonce, String clientNonce)
    {
        this.key = key;
        this.body = body;
        this.serverNonce = serverNonce;
        this.clientNonce = clientNonce;
    }

    public String compute()
    {
        try
        {
            Mac mac = Mac.getInstance("HmacSHA256");
            // The key is taken as its UTF-8 bytes.
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            // No separator goes between the three parts, so the server must join the same bytes in
            // the same order.
            mac.update(body);
            mac.update(serverNonce.getBytes(StandardCharsets.UTF_8));
            mac.update(clientNonce.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps the value on one header line. The 32-byte HMAC becomes 44 Base64
            // characters.
            return Base64.encodeToString(mac.doFinal(), Base64.NO_WRAP);
        }
        catch (GeneralSecurityException e)
        {
            // Thrown only when HMAC-SHA256 is unavailable or the key is rejected, rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }
}
