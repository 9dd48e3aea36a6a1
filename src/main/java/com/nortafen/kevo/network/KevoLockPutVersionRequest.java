/*
 * Builds an authenticated PUT to /Locks/<lockId> whose JSON body carries the new lock version. On
 * a successful response it stores the returned payload in the lock store. Success and failure are
 * announced under broadcast names that are derived once from the request name.
 */
package com.nortafen.kevo.network;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nortafen.sdk.residential.network.legacy.UniKeyConnection;
import com.nortafen.sdk.residential.network.legacy.header.AuthenticatedHeaderProvider;
import com.nortafen.sdk.residential.network.legacy.request.UniKeyRequest;
import com.nortafen.sdk.residential.network.legacy.response.KevoResponse;
import com.nortafen.sdk.residential.persistence.impl.LockAndPermissionStore;

import java.util.UUID;

import org.json.JSONObject;

public class KevoLockPutVersionRequest extends UniKeyRequest<JSONObject> {

    /**
     * Computed at class load from the same key, so every instance reports under the same pair of
     * names.
     */
    public static final String FAILURE_BROADCAST = createFailureBroadcastString("LockPutVersionRequest");
    public static final String SUCCESS_BROADCAST = createSuccessBroadcastString("LockPutVersionRequest");

    private final LockAndPermissionStore lockDatabase;

    private String lockId;
    private String lockVersion;

    public KevoLockPutVersionRequest(UUID lockId, String lockVersion, LockAndPermissionStore db) {
        // Converted to a string at once, so a null UUID throws here rather than when the
        // connection is built.
        this.lockId = lockId.toString();
        this.lockVersion = lockVersion;
        this.lockDatabase = db;
    }

    @Override
    protected void handleResponse(@NonNull Context context, @Nullable KevoResponse<JSONObject> result) {
        // A null or unsuccessful result leaves the store unchanged.
        if (result != null && result.getSuccess()) {
            lockDatabase.persist(result.getPayload(), false);
        }
    }

    @Override
    public UniKeyConnection createConnection(Context context) {
        UniKeyConnection connection = null;

        // For example, lock id u with version "2.1" gives the path /Locks/u and the body
        // {"version":"2.1"}.
        String url = "/Locks/" + lockId;
        String postJson = null;

        try {
            JSONObject postJsonObj = new JSONObject();
            postJsonObj.put("version", lockVersion);
            postJson = postJsonObj.toString();

            // method 2: PUT
            connection = new UniKeyConnection(context,
                    url,
                    postJson,
                    2,
                    new AuthenticatedHeaderProvider(requestConfig, context), requestConfig);

        } catch (Exception e) {
        }

        return connection;
    }

    @Override
    public String getFailureBroadcast() {
        return FAILURE_BROADCAST;
    }

    @Override
    public String getSuccessBroadcast() {
        return SUCCESS_BROADCAST;
    }
}
