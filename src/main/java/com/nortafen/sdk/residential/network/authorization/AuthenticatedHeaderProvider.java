/*
 * Builds the authorization header for requests made with a logged-in session. It signs the request
 * bytes, method and path with the session's shared secret and puts the session ID in front of the
 * result.
 */
package com.nortafen.sdk.residential.network.authorization;

import com.nortafen.sdk.common.sync.DataStore;
import com.nortafen.sdk.residential.auth.SessionAuthentication;

public class AuthenticatedHeaderProvider implements AuthHeaderProvider
{
    private final DataStore<SessionAuthentication> sessionAuthentication;

    public AuthenticatedHeaderProvider(DataStore<SessionAuthentication> sessionAuthentication)
    {
        this.sessionAuthentication = sessionAuthentication;
    }

    @Override
    public String calculateHeader(byte[] bytes, String method, String path)
    {
        // Blocks the calling thread until the stored session is read. A null session or a null
        // secret makes the whole header null.
        SessionAuthentication authentication = sessionAuthentication.get().blockingGet();

        if (authentication == null)
        {
            return null;
        }

        String sharedSecretForCreatingAuthToken = authentication.getSharedSecretForCreatingAuthToken();
        if (sharedSecretForCreatingAuthToken == null)
        {
            return null;
        }

        String mac = new HeaderMacBuilder(
            sharedSecretForCreatingAuthToken,
            bytes,
            method,
            path
        )
        .compute();

        // The ID and the computed value are joined with no separator between them.
        return authentication.getId() + mac;
    }
}
