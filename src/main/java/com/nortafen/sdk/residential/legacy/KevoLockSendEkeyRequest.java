/*
 * Sends an eKey to another user over the network. createConnection turns the Ekey fields into a
 * JSON body and targets the lock's Permissions path with authenticated headers. handleFailure
 * relays any error payload as a local broadcast. The success and failure actions are fixed strings
 * that listeners match to tell how this request ended.
 */
package com.nortafen.sdk.residential.legacy;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nortafen.sdk.residential.legacy.model.Ekey;
import com.nortafen.sdk.residential.network.legacy.UniKeyConnection;
import com.nortafen.sdk.residential.network.legacy.header.AuthenticatedHeaderProvider;
import com.nortafen.sdk.residential.network.legacy.request.UniKeyRequest;
import com.nortafen.sdk.residential.network.legacy.response.KevoResponse;
import com.nortafen.sdk.support.logging.Unilog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Representation of a request to send an Ekey. Only network based.
 */
public class KevoLockSendEkeyRequest extends UniKeyRequest {

    private final Ekey ekey;

    public KevoLockSendEkeyRequest(Ekey ekey) {
        this.ekey = ekey;
    }

    @Override
    public UniKeyConnection createConnection(Context context) {

        String body = buildJsonStringFromData(ekey).toString();
        // The lock ID is added to the path exactly as getLockId returns it, with no encoding. For
        // a lock ID of 42 the path is /Locks/42/Permissions.
        String uri = "/Locks/" + ekey.getLockId() + "/Permissions";

        // A new AuthenticatedHeaderProvider is made for each connection from the inherited
        // requestConfig, which is read at this point.
        return new UniKeyConnection(context, uri, body, 1, new AuthenticatedHeaderProvider(requestConfig, context), requestConfig);
    }

    @Override
    public void handleFailure(Context context, UniKeyRequest request, KevoResponse kevoResponse) {
        // The action is the failure string, so receivers filtering on it pick this up.
        Intent broadcast = new Intent(getFailureBroadcast());
        // kevoResponse is dereferenced with no null check, so this method expects a non-null
        // response.
        Object payloadObject = kevoResponse.getPayload();
        if (payloadObject != null) {
            // The payload is added only when present, as its toString text under errorJson, so
            // receivers can parse the server's error detail back.
            broadcast.putExtra("errorJson", payloadObject.toString());
        }
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        localBroadcastManager.sendBroadcast(broadcast);
    }

    /**
     * Builds a JSON object that can be included in an Ekey create request as the request body.
     */
    static JSONObject buildJsonStringFromData(Ekey ekey) {
        JSONObject data = new JSONObject();

        try {
            // The email goes under toUsername and the lock name under name. Type, message, start
            // and end are passed through in whatever form the getters return.
            data.put("toUsername", ekey.getEmail());
            data.put("name", ekey.getLockName());
            data.put("type", ekey.getPermissionType());
            data.put("message", ekey.getMessage());
            data.put("start", ekey.getStart());
            data.put("end", ekey.getEnd());
        } catch (JSONException e) {
            Unilog.wtf("Unable to build request body.");
        }

        return data;
    }

    @Override
    public String getSuccessBroadcast() {
        return "com.nortafen.kevo.request.KevoLockSendEkeyRequest.SUCCESS";
    }

    @Override
    public String getFailureBroadcast() {
        return "com.nortafen.kevo.request.KevoLockSendEkeyRequest.FAIL";
    }
}
