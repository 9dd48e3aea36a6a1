/*
 * Requests a web token for the signed-in account from /Authentications/<authId>/Tokens and reports
 * the outcome as a local broadcast. createConnection and handleResponse both read the account from
 * requestConfig. On success, handleResponse Base64-decodes the token and encrypts it with AES,
 * keyed by the account's Base64-decoded auth token. It then re-encodes the result without line
 * wraps and broadcasts it together with the token id. A null response, an unsuccessful response or
 * any exception while parsing or encrypting sends the failure broadcast with no extras.
 */
package com.nortafen.sdk.residential.network.legacy.request;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nortafen.sdk.residential.Log;
import com.nortafen.sdk.residential.network.legacy.UniKeyConnection;
import com.nortafen.sdk.residential.network.legacy.accounts.Account;
import com.nortafen.sdk.residential.network.legacy.header.AuthenticatedHeaderProvider;
import com.nortafen.sdk.residential.network.legacy.response.KevoResponse;
import com.nortafen.sdk.support.crypto.Crypto;
import com.nortafen.sdk.support.util.Assert;

import org.json.JSONObject;

public class UserGetWebtokenRequest extends UniKeyRequest<JSONObject> {

    /**
     * Gets web token
     */
    public UserGetWebtokenRequest() {}

    public static final String SUCCESS_BROADCAST = UniKeyRequest.createSuccessBroadcastString(UserGetWebtokenRequest.class.getSimpleName());
    public static final String FAILURE_BROADCAST = UniKeyRequest.createFailureBroadcastString(UserGetWebtokenRequest.class.getSimpleName());

    @Override
    public UniKeyConnection createConnection(Context context) {
        Account account = requestConfig.getAccount(context);
        Assert.notNull(account);

        // This check keeps a missing account from reaching getAuthId, so no connection is built
        // for it.
        if (account == null) {
            return null;
        }

        return new UniKeyConnection(context, "/Authentications/" + account.getAuthId() + "/Tokens", "", 1, new AuthenticatedHeaderProvider(requestConfig, context), requestConfig);
    }

    @Override
    protected void handleResponse(Context context, KevoResponse<JSONObject> response) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);

        if (response != null && response.getSuccess()) {
            JSONObject json = response.getPayload();
            try {
                byte[] decodedWebtoken = Base64.decode(json.getString("token"), Base64.DEFAULT);
                String webTokenId = json.getString(("tokenId"));

                // The account is looked up again when the response arrives. If it is gone, or its
                // auth token is not valid Base64, the exception is caught below and the failure
                // broadcast is sent.
                byte[] encryptedWebToken = Crypto.encryptAES(decodedWebtoken, Base64.decode(requestConfig.getAccount(context).getAuthToken(), Base64.DEFAULT));
                // Decoding uses DEFAULT, but the result is encoded with NO_WRAP so the token
                // travels as a single line in the intent extra.
                String webToken = Base64.encodeToString(encryptedWebToken, 0, encryptedWebToken.length, Base64.NO_WRAP);

                Intent intent = new Intent(SUCCESS_BROADCAST);
                intent.putExtra("com.nortafen.kevo.USER_WEBTOKEN_KEY", webToken);
                intent.putExtra("com.nortafen.kevo.USER_WEBTOKEN_ID_KEY", webTokenId);
                localBroadcastManager.sendBroadcast(intent);
            } catch(Exception e) {
                Log.wtf("Unable to parse response!", e);

                Intent intent = new Intent(FAILURE_BROADCAST);
                localBroadcastManager.sendBroadcast(intent);
            }
        } else {
            Intent intent = new Intent(FAILURE_BROADCAST);
            localBroadcastManager.sendBroadcast(intent);
        }
    }
}
