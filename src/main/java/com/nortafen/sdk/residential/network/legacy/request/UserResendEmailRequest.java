/*
 * Asks the server to send the confirmation email again for a given user by sending
 * {"action":"Confirm"} to /Users/<userId>/Emails with authenticated headers. handleResponse is not
 * overridden here; the class only supplies its broadcast names.
 */
package com.nortafen.sdk.residential.network.legacy.request;

import android.content.Context;

import com.nortafen.sdk.residential.network.legacy.UniKeyConnection;
import com.nortafen.sdk.residential.network.legacy.header.AuthenticatedHeaderProvider;

import org.json.JSONObject;

public class UserResendEmailRequest extends UniKeyRequest<JSONObject> {
	/**
	 * Taken from the constructor instead of from the signed-in account, so any user id can be
	 * targeted.
	 */
	private String mUserId;

	public static final String SUCCESS_BROADCAST = UniKeyRequest.createSuccessBroadcastString("UserResendEmailRequest");
	public static final String FAILURE_BROADCAST = UniKeyRequest.createFailureBroadcastString("UserResendEmailRequest");

	public UserResendEmailRequest(String userId) {
		this.mUserId = userId;
	}

	@Override
	public UniKeyConnection createConnection(Context context) {
		// Returned as null if building the JSON body or the connection throws.
		UniKeyConnection connection = null;

		try {
			JSONObject parameters = new JSONObject();
			parameters.put("action", "Confirm");

			connection = new UniKeyConnection(context, "/Users/" + this.mUserId + "/Emails", parameters.toString(), 2, new AuthenticatedHeaderProvider(requestConfig, context), requestConfig);
		} catch (Exception e) {
			// Do nothing
		}

		return connection;
	}

	@Override
	protected String getFailureBroadcast() {
		return FAILURE_BROADCAST;
	}

	@Override
	protected String getSuccessBroadcast() {
		return SUCCESS_BROADCAST;
	}
}
