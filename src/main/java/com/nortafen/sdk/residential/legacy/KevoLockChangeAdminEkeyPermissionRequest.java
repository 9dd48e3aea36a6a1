package com.nortafen.sdk.residential.legacy;

import android.content.Context;

import com.nortafen.sdk.residential.network.legacy.request.LockChangeAdminEkeyPermissionRequest;
import com.nortafen.sdk.residential.network.legacy.response.KevoResponse;
import com.nortafen.sdk.residential.persistence.impl.LockAndPermissionStore;

import java.util.UUID;

import org.json.JSONObject;

/**
 * Class for changing a permission on a lock. This modifies a subclass and uses a {@link
 * LockAndPermissionStore} to dump the data
 *
 * @hide
 */
public class KevoLockChangeAdminEkeyPermissionRequest extends LockChangeAdminEkeyPermissionRequest {
    private final LockAndPermissionStore lockDatabase;

    public KevoLockChangeAdminEkeyPermissionRequest(UUID lockId, String permissionId,
                                                    String permissionType,
                                                    LockAndPermissionStore lockDatabase) {
        super(lockId, permissionId, permissionType);
        this.lockDatabase = lockDatabase;
    }

    /**
     * Gets the information from the response and stores into the appropriate database
     *
     * @param context  App context
     * @param response the response
     */
    @Override
    protected void handleResponse(Context context, KevoResponse<JSONObject> response) {
        // The superclass handles the response first. The result is stored only on success.
        super.handleResponse(context, response);

        // Null or failed responses leave the local store unchanged.
        if (response != null && response.getSuccess()) {
            // The payload is persisted with the flag false, so the local lock data reflects the
            // changed permission after a successful call.
            lockDatabase.persist(response.getPayload(), false);
        }
    }
}
