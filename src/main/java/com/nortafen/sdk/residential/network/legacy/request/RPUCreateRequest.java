/*
 * Registers an RPU by POSTing a JSON body to "/Rpus/" plus the given uuid, with a header built
 * through requestConfig. The body holds a fixed name, the session certificate and the firmware
 * version. handleResponse only logs the payload. UniKeyRequest then sends the success or failure
 * broadcast according to the response's success flag.
 */
package com.nortafen.sdk.residential.network.legacy.request;

import android.content.Context;

import com.nortafen.sdk.residential.Log;
import com.nortafen.sdk.residential.network.legacy.UniKeyConnection;
import com.nortafen.sdk.residential.network.legacy.header.AuthenticatedHeaderProvider;
import com.nortafen.sdk.residential.network.legacy.response.KevoResponse;

import org.json.JSONObject;

public class RPUCreateRequest extends UniKeyRequest<JSONObject> {

    public static final String SUCCESS_BROADCAST =
            createSuccessBroadcastString("RPUCreateRequest");

    public static final String FAILURE_BROADCAST =
            createFailureBroadcastString("RPUCreateRequest");

    private String mSessionCert;
    private String mUuid;
    private String mFirmwareVersion;

    /**
     * Arguments arrive as certificate, firmware version, uuid, an order that differs from the
     * field declarations; uuid only fills the path and the log line.
     */
    public RPUCreateRequest(String sessionCert, String firmwareVersion, String uuid) {
        mSessionCert = sessionCert;
        mFirmwareVersion = firmwareVersion;
        mUuid = uuid;
    }

    @Override
    public UniKeyConnection createConnection(Context context) {
        UniKeyConnection connection = null;

        try {
            JSONObject object = new JSONObject();
            object.put("name", "My RPU");
            object.put("sessionCertificate", mSessionCert);
            object.put("firmwareVersion", mFirmwareVersion);

            Log.l(mUuid + " " + object.toString());

            // request method 1: POST
            connection = new UniKeyConnection(
                    context,
                    "/Rpus/" + mUuid,
                    object.toString(),
                    1,
                    new AuthenticatedHeaderProvider(this.requestConfig, context),
                    this.requestConfig
            );
        } catch (Exception e) {
            // Any failure is logged and null returned, so the request ends in
            // NetworkRequestCallable without a broadcast.
            Log.wtf("Dang it Bobby!", e);
        }

        return connection;
    }

    @Override
    protected void handleResponse(Context context, KevoResponse<JSONObject> response) {
        // A null response arrives on the timeout path of execute; nothing is logged then, though
        // handleFailure still sends FAILURE_BROADCAST.
        if (null == response) {
            return;
        }

        JSONObject object = response.getPayload();
        Log.l(object.toString());
    }

    @Override
    public String getSuccessBroadcast() {
        return SUCCESS_BROADCAST;
    }

    @Override
    public String getFailureBroadcast() {
        return FAILURE_BROADCAST;
    }
}
