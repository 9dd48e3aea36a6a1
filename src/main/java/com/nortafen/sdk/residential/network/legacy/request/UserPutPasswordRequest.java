/*
 * Changes the current user's password by sending the old and new password as JSON to
 * /Users/<userId>, then switches the account to the credentials the server returns. On a
 * successful response, handleResponse reads the payload's authentication object and logs the
 * account manager in again with it, keeping the current username. A JSON error is only logged, so
 * the account keeps its old credentials. A null or unsuccessful response changes nothing.
 * handleResponse sends no broadcast here; the class only supplies the success and failure
 * broadcast names.
 */
package com.nortafen.sdk.residential.network.legacy.request;

import android.content.Context;

import com.nortafen.sdk.residential.RUniKey;
import com.nortafen.sdk.residential.network.legacy.UniKeyConnection;
import com.nortafen.sdk.residential.network.legacy.accounts.Account;
import com.nortafen.sdk.residential.network.legacy.header.AuthenticatedHeaderProvider;
import com.nortafen.sdk.residential.network.legacy.response.KevoResponse;
import com.nortafen.sdk.support.logging.Unilog;

import org.json.JSONException;
import org.json.JSONObject;

public class UserPutPasswordRequest extends UniKeyRequest<JSONObject> {
    public static final String SUCCESS_BROADCAST = UniKeyRequest.createSuccessBroadcastString("UserPutPassword");
    public static final String FAILURE_BROADCAST = UniKeyRequest.createFailureBroadcastString("UserPutPassword");
    /**
     * Sent under the key "password", while the replacement goes under "newPassword".
     */
    private final String mPassword;
    private final String mNewPassword;

    public UserPutPasswordRequest(String password, String newPassword) {
        mPassword = password;
        mNewPassword = newPassword;
    }

    @Override
    protected void handleResponse(Context context, KevoResponse<JSONObject> response) {
        if (response != null && response.getSuccess()) {
            try {
                JSONObject payload = response.getPayload();
                // Read before login so that the existing username carries over into the new
                // credentials.
                Account currentAccount = RUniKey.AccountManager.INSTANCE.getAccount();

                // User's username & password have changed, and must now be upgraded to new auth credentials
                JSONObject authentication = payload.getJSONObject("authentication");
                // Mapping passed to login: authentication.userId becomes the user id,
                // authentication.id the auth id, and authentication.sharedSecret the auth token.
                String userId = authentication.getString("userId");
                String authId = authentication.getString("id");
                String authToken = authentication.getString("sharedSecret");

                // Update the current account's login credentials.
                RUniKey.AccountManager.INSTANCE.login(
                        userId,
                        currentAccount.getUsername(),
                        authId,
                        authToken
                );
            } catch (JSONException ex) {
                Unilog.wtf(ex, "Failed to migrate to new authentication.");
            }
        }
    }

    @Override
    public UniKeyConnection createConnection(Context context) {
        // Stays null, and is returned as null, if building the JSON, resolving the user id or
        // constructing the connection throws.
        UniKeyConnection connection = null;
        try {
            JSONObject parameters = new JSONObject();
            parameters.put("password", mPassword);
            parameters.put("newPassword", mNewPassword);

            connection = new UniKeyConnection(context, "/Users/" + getUserId(context), parameters.toString(), 2, new AuthenticatedHeaderProvider(requestConfig, context), requestConfig);
        } catch (Exception e) {
            // Do nothing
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
