package com.nortafen.sdk.residential.network.authorization;

/**
 * Computes the Authorization header of a request.
 */
public interface AuthHeaderProvider
{
    /**
     * @param bytes       the request body, empty when there is none
     * @param serverNonce the nonce the server handed out for this request
     * @param clientNonce the nonce the client sends with this request
     * @return the header value, or null when the request cannot be signed
     */
    String calculateHeader(byte[] bytes, String serverNonce, String clientNonce);
}
