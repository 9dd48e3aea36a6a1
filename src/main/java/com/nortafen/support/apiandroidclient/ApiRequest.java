package com.nortafen.support.apiandroidclient;

import android.content.Context;

import com.nortafen.sdk.residential.legacy.DefaultRequestConfig;
import com.nortafen.sdk.residential.network.authorization.AuthHeaderProvider;
import com.nortafen.sdk.residential.network.legacy.ApiConfig;
import com.nortafen.sdk.residential.network.legacy.UniKeyConnection;

/**
 * One request of the older API client, sent through the legacy connection: method 0 reads, 1 posts
 * and 2 puts the JSON body to the endpoint, signed by the request factory. The server comes from
 * the legacy request configuration, as for every legacy request.
 */
public class ApiRequest extends UniKeyConnection {

    public ApiRequest(Context context, String endpoint, String data, int method,
                      AuthHeaderProvider requestFactory, ApiConfig apiConfig) {
        // The method number goes through unchanged, with 0, 1 and 2 as in the class comment.
        super(context, endpoint, data, method, requestFactory, new DefaultRequestConfig());
    }

    /** Sends the request; true when a response body came back. */
    public boolean execute() throws java.io.IOException {
        return connect();
    }

    public void close() {
        // Close once the response has been read, as RegistrationService does after getResponse.
        disconnect();
    }

    /** Drops the server nonce held for the next request. */
    public static void cancelRequests(Context context) {
        // Nonces are cleared process-wide, so pending requests of every caller lose theirs.
        clearNonces();
    }

    /** Drops the stored ETag. */
    public static void clearPendingRequests(Context context) {
        clearEtags(context);
    }
}
