package com.nortafen.sdk.residential.legacy.serverlocksync.lockhistory.data.remote.request;

import android.content.Context;

import com.nortafen.sdk.residential.network.legacy.UniKeyConnection;
import com.nortafen.sdk.residential.network.legacy.header.AuthenticatedHeaderProvider;
import com.nortafen.sdk.residential.network.legacy.request.UniKeyRequest;
import com.nortafen.sdk.support.logging.Unilog;
import com.nortafen.sdk.support.protocol.callback.model.LockHistoryCertResult;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class that extends {@link UniKeyRequest} to send a HTTP POST request to the UniKey servers.
 * This request posts the Base64 encoded lock history certificate of a lock.
 */
public class PostLockHistoryRequest extends UniKeyRequest<JSONObject> {

    private final String lockId;
    private final String lockHistoryCert;

    /**
     * Builds a PostLockHistoryRequest for the given LockHistoryCertResult.
     */
    protected PostLockHistoryRequest(LockHistoryCertResult lockHistoryCertResult) {
        super();

        this.lockId = Objects.requireNonNull(lockHistoryCertResult.getLockId());
        this.lockHistoryCert = Objects.requireNonNull(lockHistoryCertResult.getBase64EncodedLockHistoryCert());
    }

    @Override
    public String getSuccessBroadcast() {
        // Returning null for both broadcasts means no broadcast is sent on success or failure.
        return null;
    }

    @Override
    public String getFailureBroadcast() {
        return null;
    }

    @Override
    public UniKeyConnection createConnection(Context appContext) {

        // If JSON building fails, body stays null and the request is still sent with a null body.
        // Only the error is logged.
        String body = null;

        try {
            // Create JSON Object and put LIC inside:
            JSONObject postDataPayload = new JSONObject().put("certificate", lockHistoryCert);
            body = postDataPayload.toString();
        } catch (JSONException e) {
            Unilog.e(e, "Error occurred while attempting to put the LIC in a JSON object!");
        }

        // For example, lock id "abc" produces the path "/Locks/abc/History".
        String path = String.format("/Locks/%s/History", lockId);
        AuthenticatedHeaderProvider auth = new AuthenticatedHeaderProvider(requestConfig, appContext);
        // 1 is the POST method
        int method = 1;
        return new UniKeyConnection(appContext, path, body, method, auth, requestConfig);
    }
}
