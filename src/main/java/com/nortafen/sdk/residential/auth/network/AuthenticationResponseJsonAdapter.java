/*
 * Turns a Retrofit authentication response into a SessionAuthentication, or into a checked
 * exception when the call failed. adapt runs throwOnError first, so the body is read only from a
 * successful response, and throwOnError maps HTTP 409 and a numeric sub-status header onto the
 * three exception types.
 */
package com.nortafen.sdk.residential.auth.network;

import com.nortafen.sdk.residential.auth.SessionAuthentication;
import com.nortafen.sdk.residential.error.DuplicateException;
import com.nortafen.sdk.residential.error.NotAuthorizedException;
import com.nortafen.sdk.residential.error.UnknownErrorException;
import com.nortafen.sdk.support.crypto.PublicCertAndPrivateKeys;
import com.nortafen.sdk.support.logging.UnikeyLogTags;
import com.nortafen.sdk.support.logging.Unilog;

import retrofit2.Response;

public class AuthenticationResponseJsonAdapter {
    /**
     * Builds new key material by adding the response's device certificate to the caller's base
     * keys. It then packs those keys with the authentication ids, the shared secret, the given
     * username, the profile and the account.
     */
    public SessionAuthentication adapt(Response<AuthenticationResponseJson> response,
                                       PublicCertAndPrivateKeys base,
                                       String username)
            throws DuplicateException, NotAuthorizedException, UnknownErrorException {
        // This must run before response.body() is read. On any non-2xx response it always throws,
        // so the code below only runs for a success.
        throwOnError(response);

        AuthenticationResponseJson json = response.body();
        AuthenticationJson auth = json.getAuthentication();
        PublicCertAndPrivateKeys authKeys = base.withSignedPublicCertificate(auth.getDeviceCertificate());

        return new SessionAuthentication(
                authKeys,
                auth.getId(),
                auth.getUserId(),
                auth.getSharedSecret(),
                "",
                username,
                json.getProfile(),
                json.getAccount());
    }

    private void throwOnError(Response response) throws UnknownErrorException, NotAuthorizedException, DuplicateException {
        // Check for success
        if (response.isSuccessful()) {
            return;
        }

        // duplicate registration
        if (response.code() == 409) {
            throw new DuplicateException();
        }

        // All other errors
        try {
            // A missing header gives null, which Integer.parseInt rejects with
            // NumberFormatException. That case ends as an UnknownErrorException carrying the
            // exception text.
            String headerString = response.headers().get( "X-unikey-response-substatuscode");

            int errorCode = Integer.parseInt(headerString);
            Unilog.e(UnikeyLogTags.DATA_FAILURE, "Error Code = " + errorCode);

            // Map the server's sub-status code to an exception; unlisted codes end as unknown errors
            switch (errorCode) {
                case 40:
                case 120:
                case 220:
                case 250:
                    throw new NotAuthorizedException();
                case 140:
                    throw new DuplicateException();
                // Code 190 is only logged and then leaves the switch, so it still reaches the
                // UnknownErrorException below. An unlisted code such as 300 takes the same path
                // without the extra log line.
                case 190:
                    Unilog.e(UnikeyLogTags.DATA_FAILURE, "Either the client nonce, server nonce, or secret are wrong!");
            }

        } catch (NumberFormatException ex) {
            throw new UnknownErrorException(ex.toString());
        }

        throw new UnknownErrorException();
    }
}
