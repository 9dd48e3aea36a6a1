/*
 * Asks the server to verify a permission against a challenge certificate and reports the outcome
 * as a local broadcast. createConnection sends the certificate as JSON to the permission's Verify
 * path. handleResponse then emits SUCCESS_BROADCAST, carrying the returned challengeHash and lock
 * ID, or FAILURE_BROADCAST. Both broadcasts carry the permission ID and sub-status code.
 * ServerVerificationBroadcastReceiver listens for exactly these two actions.
 */
package com.nortafen.sdk.residential.legacy;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nortafen.sdk.residential.network.legacy.UniKeyConnection;
import com.nortafen.sdk.residential.network.legacy.header.AuthenticatedHeaderProvider;
import com.nortafen.sdk.residential.network.legacy.request.UniKeyRequest;
import com.nortafen.sdk.residential.network.legacy.response.KevoResponse;
import com.nortafen.sdk.support.logging.Unilog;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class KevoLockVerifyPermissionRequest extends UniKeyRequest<JSONObject> {

    /**
     * Both action strings come from the UniKeyRequest helpers using the same name. They are public
     * so receivers can register for them.
     */
    public static final String FAILURE_BROADCAST = createFailureBroadcastString("LockVerifyPermissionRequest");
    public static final String SUCCESS_BROADCAST = createSuccessBroadcastString("LockVerifyPermissionRequest");

    private String mLockId;
    private String mPermissionId;
    private String mChallengeCertificate;

    public KevoLockVerifyPermissionRequest(UUID lockId, String permissionId, String certificate) {
        // The lock ID is stored as a string for building the URI, and handleResponse parses it
        // back into a UUID. A null lockId throws here.
        mLockId = lockId.toString();
        mPermissionId = permissionId;
        mChallengeCertificate = certificate;
    }

    @Override
    public UniKeyConnection createConnection(Context context) {

        // Stays null if building the body or the connection throws. The exception is logged and
        // the caller receives null instead of a connection.
        UniKeyConnection connection = null;

        try {

            JSONObject data = new JSONObject();
            data.put("challengeCertificate", mChallengeCertificate);

            String body = data.toString();
            // For lock L and permission P, the path is /Locks/L/Permissions/P/Verify.
            String uri = "/Locks/" + mLockId + "/Permissions/" + mPermissionId + "/Verify";

            connection = new UniKeyConnection(context, uri, body, 2, new AuthenticatedHeaderProvider(requestConfig, context), requestConfig);
        } catch (Exception e) {
            Unilog.wtf(e);
        }

        return connection;
    }

    @Override
    protected void handleResponse(Context context, KevoResponse<JSONObject> kevoResponse) {

        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        // A null response sends no broadcast at all, so listeners hear neither action.
        if (kevoResponse != null) {

            JSONObject payload = kevoResponse.getPayload();
            Intent broadcastIntent = new Intent();

            // These two extras are set before the branch, so they appear on both success and
            // failure broadcasts.
            broadcastIntent.putExtra("permissionId", mPermissionId);
            broadcastIntent.putExtra("substatusCode", kevoResponse.getSubStatusCode());

            if (kevoResponse.getSuccess()) {
                broadcastIntent.setAction(SUCCESS_BROADCAST);
                // If the payload has no challengeHash, getString throws and the lock ID extra is
                // skipped too. The success broadcast still goes out, without either extra.
                try {
                    broadcastIntent.putExtra("com.nortafen.kevo.LOCK_CHALLENGE_CERT_KEY",
                            payload.getString("challengeHash"));
                    broadcastIntent.putExtra("com.nortafen.kevo.LOCK_ID_KEY",
                            UUID.fromString(mLockId));
                } catch (JSONException e) {
                    Unilog.e("VerifyPermissionRequest failed: ", e);
                }
            } else {
                broadcastIntent.setAction(FAILURE_BROADCAST);
            }

            localBroadcastManager.sendBroadcast(broadcastIntent);
        }
    }
}
