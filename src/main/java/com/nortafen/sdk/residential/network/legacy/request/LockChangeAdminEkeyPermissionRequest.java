/*
 * Abstract base for requests that change a lock permission's type. createConnection sends a PATCH
 * carrying {"type": permissionType} to the endpoint from getEndPoint, with a header built from
 * requestConfig, which must be set before the request runs. Success and failure go out as the
 * shared broadcasts below once UniKeyRequest dispatches the response.
 */
package com.nortafen.sdk.residential.network.legacy.request;

import android.content.Context;

import com.nortafen.sdk.residential.network.legacy.UniKeyConnection;
import com.nortafen.sdk.residential.network.legacy.header.AuthenticatedHeaderProvider;

import java.util.UUID;

import org.json.JSONObject;

public abstract class LockChangeAdminEkeyPermissionRequest extends UniKeyRequest<JSONObject> {

    public static final String SUCCESS_BROADCAST =
            createSuccessBroadcastString("LockChangeAdminEkeyPermissionRequest");

    public static final String FAILURE_BROADCAST =
            createFailureBroadcastString("LockChangeAdminEkeyPermissionRequest");

    protected String mLockID;
    protected String mPermissionID;
    protected String mPermissionType;

    /**
     * lockId must be non-null, since toString is called on it.
     */
    public LockChangeAdminEkeyPermissionRequest(UUID lockId, String permissionId, String permissionType) {
        mLockID = lockId.toString();
        mPermissionID = permissionId;
        mPermissionType = permissionType;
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
            object.put("type", mPermissionType);

            // request method 2: PATCH
            connection = new UniKeyConnection(
                    context,
                    getEndPoint(),
                    object.toString(),
                    2,
                    new AuthenticatedHeaderProvider(this.requestConfig, context),
                    this.requestConfig
            );

        } catch (Exception ignored) {
        }

        // A JSON or connection-building failure is swallowed and null returned;
        // NetworkRequestCallable logs that and stops without any broadcast.
        return connection;
    }

    /**
     * Protected so subclasses can target another path; by default lock id L and permission p1 give
     * "/Locks/L/Permissions/p1".
     */
    protected String getEndPoint() {
        return "/Locks/" + mLockID + "/Permissions/" + mPermissionID;
    }
}
