/*
 * Fetches a lock's firmware with an authenticated GET and reports the outcome itself.
 * handleResponse sends SUCCESS_BROADCAST with the certificate, image and version from the JSON
 * payload as extras. It sends FAILURE_BROADCAST when the response is missing or unsuccessful, or
 * lacks one of those fields. The broadcast getters return null, so UniKeyRequest adds no second,
 * extra-less broadcast after handleResponse.
 */
package com.nortafen.sdk.residential.network.legacy.request;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nortafen.sdk.residential.network.legacy.UniKeyConnection;
import com.nortafen.sdk.residential.network.legacy.header.AuthenticatedHeaderProvider;
import com.nortafen.sdk.residential.network.legacy.response.KevoResponse;
import com.nortafen.sdk.support.logging.Unilog;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class LockGetFirmwareRequest extends UniKeyRequest<JSONObject> {

    public static final String SUCCESS_BROADCAST =
            createSuccessBroadcastString("LockGetFirmwareRequest");

    public static final String FAILURE_BROADCAST =
            createFailureBroadcastString("LockGetFirmwareRequest");

    private String mLockId;

    public LockGetFirmwareRequest(UUID lockId) {
        mLockId = lockId.toString();
    }

    @Override
    public UniKeyConnection createConnection(Context context) {
        // request method 0: GET
        return new UniKeyConnection(
                context,
                "/Locks/" + mLockId + "/Firmwares",
                "",
                0,
                new AuthenticatedHeaderProvider(this.requestConfig, context),
                this.requestConfig
        );
    }

    @Override
    protected void handleResponse(Context context, KevoResponse<JSONObject> response) {
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
        // A null response comes from the 60-second timeout path in UniKeyRequest.execute, so a
        // timeout also yields FAILURE_BROADCAST.
        if (null == response || !response.getSuccess()) {
            lbm.sendBroadcast(new Intent(FAILURE_BROADCAST));
            return;
        } else {
            try {
                JSONObject object = response.getPayload();
                Intent intent = new Intent(SUCCESS_BROADCAST);
                // getString throws JSONException when a key is missing, so a partial payload skips
                // the success broadcast and reaches the failure one below.
                intent.putExtra("com.nortafen.kevo.LOCK_FIRMWARE_HEADER_KEY", object.getString("certificate"));
                intent.putExtra("com.nortafen.kevo.LOCK_FIRMWARE_IMAGE_KEY", object.getString("image"));
                intent.putExtra("com.nortafen.kevo.LOCK_VERSION_KEY", object.getString("version"));
                lbm.sendBroadcast(intent);
                return;
            } catch (JSONException e) {
                Unilog.e("Failed to parse response!", e);
            }
        }
        // Reached only after a parse failure; the other paths return earlier.
        lbm.sendBroadcast(new Intent(FAILURE_BROADCAST));
    }

    @Override
    public String getSuccessBroadcast() {
        return null; // handleResponse sends the result broadcasts itself, with the firmware extras
    }

    /**
     * Also null, so handleFailure's own broadcast is suppressed; failures are broadcast from
     * handleResponse instead.
     */
    @Override
    public String getFailureBroadcast() {
        return null;
    }
}
