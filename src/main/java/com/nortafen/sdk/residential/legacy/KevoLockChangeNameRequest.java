/*
 * Sends a lock rename through the inherited LockChangeNameRequest, which builds the connection.
 * When the server reports success, this subclass writes the returned payload into the supplied
 * LockAndPermissionStore.
 */
package com.nortafen.sdk.residential.legacy;

import android.content.Context;

import com.nortafen.sdk.residential.network.legacy.request.LockChangeNameRequest;
import com.nortafen.sdk.residential.network.legacy.response.KevoResponse;
import com.nortafen.sdk.residential.persistence.impl.LockAndPermissionStore;

import java.util.UUID;

import org.json.JSONObject;

/**
 * Representation of a request to change a permission's name. Only network based. Not a protocol level request.
 */
public class KevoLockChangeNameRequest extends LockChangeNameRequest {

    private final LockAndPermissionStore lockDatabase;

    public KevoLockChangeNameRequest(
            UUID lockId, String lockName, String permissionId, LockAndPermissionStore lockDatabase) {
        super(lockId, lockName, permissionId);
        this.lockDatabase = lockDatabase;
    }

    @Override
    protected void handleResponse(Context context, KevoResponse<JSONObject> kevoResponse) {
        // A null response, or one whose success flag is false, writes nothing to the store.
        if (kevoResponse != null && kevoResponse.getSuccess()) {
            lockDatabase.persist(kevoResponse.getPayload(), false);
        }
    }
}
