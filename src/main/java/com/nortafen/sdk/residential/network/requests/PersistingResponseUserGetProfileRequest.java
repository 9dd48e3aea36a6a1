/*
 * Fetches the profile of a given user id from /Users/<userId> with authenticated headers. On a
 * successful response it passes the whole JSON payload to the UniKey database to save. A null or
 * unsuccessful response saves nothing. The broadcast names are derived from the
 * "UserGetProfileRequest" key, not from this class's own name.
 */
package com.nortafen.sdk.residential.network.requests;

import android.content.Context;

import com.nortafen.sdk.residential.RUniKey;
import com.nortafen.sdk.residential.network.legacy.UniKeyConnection;
import com.nortafen.sdk.residential.network.legacy.header.AuthenticatedHeaderProvider;
import com.nortafen.sdk.residential.network.legacy.request.UniKeyRequest;
import com.nortafen.sdk.residential.network.legacy.response.KevoResponse;

import org.json.JSONObject;

public class PersistingResponseUserGetProfileRequest extends UniKeyRequest<JSONObject> {
    public static final String SUCCESS_BROADCAST = UniKeyRequest.createSuccessBroadcastString("UserGetProfileRequest");
    public static final String FAILURE_BROADCAST = UniKeyRequest.createFailureBroadcastString("UserGetProfileRequest");
    private String mUserId;

    public PersistingResponseUserGetProfileRequest(String userId) {
        this.mUserId = userId;
    }

    @Override
    protected void handleResponse(Context context, KevoResponse<JSONObject> response) {
        if (response != null && response.getSuccess()) {
            JSONObject payload = response.getPayload();
            // Saving goes through the database of the RUniKey singleton, not a database handed to
            // the request.
            RUniKey.INSTANCE.getUniKeyDatabase().saveProfileJsonToDatabase(payload);
        }
    }

    @Override
    public UniKeyConnection createConnection(Context context) {
        // Returned as null if the connection constructor throws.
        UniKeyConnection connection = null;
        try {
            connection = new UniKeyConnection(context, "/Users/" + this.mUserId, "", 0, new AuthenticatedHeaderProvider(requestConfig, context), requestConfig);
        } catch (Exception e) {
            // Do nothing
        }

        return connection;
    }

    @Override
    protected String getFailureBroadcast() {
        return FAILURE_BROADCAST;
    }

    @Override
    protected String getSuccessBroadcast() {
        return SUCCESS_BROADCAST;
    }
}
