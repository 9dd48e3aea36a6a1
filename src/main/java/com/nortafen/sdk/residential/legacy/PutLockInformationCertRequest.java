/*
 * Uploads a lock information certificate to the server. The constructor takes the lock ID and the
 * Base64 certificate from a LockInformationCertResult. createConnection wraps the certificate in
 * JSON under certificate and targets the lock's Communications path. Both broadcast getters return
 * null.
 */
package com.nortafen.sdk.residential.legacy;

import android.content.Context;

import com.nortafen.sdk.residential.network.legacy.UniKeyConnection;
import com.nortafen.sdk.residential.network.legacy.header.AuthenticatedHeaderProvider;
import com.nortafen.sdk.residential.network.legacy.request.UniKeyRequest;
import com.nortafen.sdk.support.logging.Unilog;
import com.nortafen.sdk.support.protocol.callback.model.LockInformationCertResult;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class PutLockInformationCertRequest extends UniKeyRequest<JSONObject> {

    private final String lockId;
    private final String lockInfoCert;

    protected PutLockInformationCertRequest(LockInformationCertResult result) {
        // requireNonNull makes construction fail at once with NullPointerException when either
        // value is missing, rather than later when the connection is built.
        lockId = Objects.requireNonNull(result.getLockId());
        lockInfoCert = Objects.requireNonNull(result.getBase64EncodedLockInfoCert());
    }

    @Override
    public UniKeyConnection createConnection(Context context) {
        // If the put fails, the error is logged and body stays null, but a connection is still
        // built and returned with that null body.
        String body = null;
        try {
            body = new JSONObject()
                    .put("certificate", lockInfoCert)
                    .toString();
        } catch (JSONException e) {
            Unilog.e("Error occured while attempting to put the LIC in a JSON object!");
        }

        String uri = "/Locks/" + lockId + "/Communications";

        return new UniKeyConnection(context, uri, body, 2,
                new AuthenticatedHeaderProvider(requestConfig, context), requestConfig);
    }

    @Override
    public String getSuccessBroadcast() {
        return null;
    }

    @Override
    public String getFailureBroadcast() {
        return null;
    }
}
