/*
 * Builds the request that reads server information from /SiteUtil/ServerInfo. It uses
 * unauthenticated headers made from the application id and secret in the ApiConfig that a subclass
 * supplies.
 */
package com.nortafen.sdk.residential.network.legacy.request;

import android.content.Context;

import com.nortafen.sdk.residential.network.authorization.UnauthenticatedHeaderProvider;
import com.nortafen.sdk.residential.network.legacy.ApiConfig;
import com.nortafen.sdk.residential.network.legacy.UniKeyConnection;

import org.json.JSONObject;

public abstract class UserGetServerCertificateRequest extends UniKeyRequest<JSONObject> {
    public static final String SUCCESS_BROADCAST = createSuccessBroadcastString("UserGetServerCertificateRequest");
    public static final String FAILURE_BROADCAST =  createFailureBroadcastString("UserGetServerCertificateRequest");

    @Override
    public String getSuccessBroadcast() {
        return SUCCESS_BROADCAST;
    }

    @Override
    public String getFailureBroadcast() {
        return FAILURE_BROADCAST;
    }

    @Override
    public UniKeyConnection createConnection(Context context) {
        ApiConfig apiConfig = getApiConfig();
        UnauthenticatedHeaderProvider headerProvider = new UnauthenticatedHeaderProvider(apiConfig.getApplicationId(),apiConfig.getApplicationSecret() );
        // The body is empty. requestConfig is the inherited request configuration and is passed
        // through unchanged.
        return new UniKeyConnection(context, "/SiteUtil/ServerInfo", "", 0, headerProvider, requestConfig);
    }

    /**
     * createConnection calls this each time it builds a connection, so a subclass can choose the
     * application id and secret per call.
     */
    protected abstract ApiConfig getApiConfig();

}
