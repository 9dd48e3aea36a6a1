/*
 * Renames a lock through a PATCH of {"name": lockName} to the lock's permission resource, the same
 * path shape LockChangeAdminEkeyPermissionRequest uses. The authorization header and connection
 * settings come from requestConfig, so setRequestConfig must run first. Outcomes go out as this
 * class's success and failure broadcasts via UniKeyRequest.
 */
package com.nortafen.sdk.residential.network.legacy.request;

import android.content.Context;

import com.nortafen.sdk.residential.network.legacy.UniKeyConnection;
import com.nortafen.sdk.residential.network.legacy.header.AuthenticatedHeaderProvider;

import java.util.UUID;

import org.json.JSONObject;

public class LockChangeNameRequest extends UniKeyRequest<JSONObject> {

    public static final String SUCCESS_BROADCAST =
            createSuccessBroadcastString("LockChangeNameRequest");

    public static final String FAILURE_BROADCAST =
            createFailureBroadcastString("LockChangeNameRequest");

    private String mLockId;
    private String mLockName;
    private String mPermissionId;

    /**
     * lockId must be non-null; with org.json a null lockName removes the key, leaving the body as
     * {}.
     */
    public LockChangeNameRequest(UUID lockId, String lockName, String permissionId) {
        mLockId = lockId.toString();
        mLockName = lockName;
        mPermissionId = permissionId;
    }

    @Override
    public String getSuccessBroadcast() {
        return SUCCESS_BROADCAST;
    }

    @Override
    public String getFailureBroadcast() {
        return FAILURE_BROADCAST;
    }

    @Override
    public UniKeyConnection createConnection(Context context) {
        UniKeyConnection connection = null;
        try {
            JSONObject object = new JSONObject();
            object.put("name", mLockName);

            String endPoint = "/Locks/" + mLockId +
                    "/Permissions/" + mPermissionId;

            // request method 2: PATCH
            connection = new UniKeyConnection(
                    context,
                    endPoint,
                    object.toString(),
                    2,
                    new AuthenticatedHeaderProvider(this.requestConfig, context),
                    this.requestConfig
            );

        } catch (Exception ignored) {
        }

        // null is returned when building the body or connection throws, and the request then ends
        // without a broadcast.
        return connection;
    }
}
