/*
 * Updates the current user's first and last name on the server and mirrors the change into the
 * local Profile table. createConnection sends the names to /Users/<userId>. After a successful
 * response, handleResponse writes the same two values into the FirstName and LastName columns of
 * the matching row. Both steps resolve the user id through getUserId, so it must still point to
 * the same user when the response arrives. A null or unsuccessful response leaves the local table
 * untouched.
 */
package com.nortafen.sdk.residential.network.requests;

import android.content.ContentValues;
import android.content.Context;

import com.nortafen.sdk.common.persistence.Database;
import com.nortafen.sdk.residential.network.legacy.UniKeyConnection;
import com.nortafen.sdk.residential.network.legacy.header.AuthenticatedHeaderProvider;
import com.nortafen.sdk.residential.network.legacy.request.UniKeyRequest;
import com.nortafen.sdk.residential.network.legacy.response.KevoResponse;
import com.nortafen.sdk.support.util.Assert;

import org.json.JSONObject;

public class PersistingResponseUserPutDetailsRequest extends UniKeyRequest<JSONObject> {
    public static final String SUCCESS_BROADCAST = UniKeyRequest.createSuccessBroadcastString("UserPutDetails");
    public static final String FAILURE_BROADCAST = UniKeyRequest.createFailureBroadcastString("UserPutDetails");
    private final String firstName;
    private final String lastName;
    /**
     * Supplied by the caller and used only to write the local copy after the server accepts the
     * change.
     */
    private final Database database;

    public PersistingResponseUserPutDetailsRequest(String firstName,
                                                   String lastName,
                                                   Database database) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.database = database;
    }

    @Override
    protected void handleResponse(Context context, KevoResponse<JSONObject> response) {
        if (response != null && response.getSuccess()) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("FirstName", firstName);
            contentValues.put("LastName", lastName);
            // Example: for user id 42, the where clause becomes UserID='42'. The names are stored
            // exactly as passed to the constructor.
            database.update("Profile", contentValues, "UserID='" + getUserId(context) + "'");
        }
    }

    @Override
    public UniKeyConnection createConnection(Context context) {
        UniKeyConnection connection = null;

        try {
            // The body nests the names under "profile" next to an empty "statistic" object. For
            // example, names A and B give
            // {"profile":{"firstname":"A","lastname":"B"},"statistic":{}}.
            JSONObject profile = new JSONObject();
            profile.put("firstname", this.firstName);
            profile.put("lastname", this.lastName);
            JSONObject statistic = new JSONObject();
            JSONObject map = new JSONObject();
            map.put("profile", profile);
            map.put("statistic", statistic);

            connection = new UniKeyConnection(context, "/Users/" + getUserId(context), map.toString(), 2, new AuthenticatedHeaderProvider(requestConfig, context), requestConfig);
        } catch (Exception e) {
            // If Assert.never returns, the connection stays null and null is returned.
            Assert.never(e);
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
