package com.nortafen.sdk.residential.legacy;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nortafen.sdk.ApplicationInfo;
import com.nortafen.sdk.residential.network.legacy.NetworkManager;

/**
 * Configuration of the legacy request stack: where requests go, whose account signs them, and
 * what happens when the server refuses the account. Requests are sent to
 * {@code getApiRootUrl() + getApiVersion() + endpoint}.
 *
 * @hide
 */
public class DefaultRequestConfig extends KevoAccountProvider {

    private final String apiRootUrl;
    private final String apiVersion;

    /**
     * Takes the server from the application's base URL and becomes the configuration of every
     * request sent through {@link NetworkManager}.
     */
    public DefaultRequestConfig(ApplicationInfo applicationInfo) {
        String url = applicationInfo.getBaseUrl();
        if (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        // The last path segment is the version: "https://host/api/v2" gives the root
        // "https://host/api" and the version "/v2". A base URL without a path has no version.
        int slash = url.lastIndexOf('/');
        if (slash > url.indexOf("//") + 1) {
            apiRootUrl = url.substring(0, slash);
            apiVersion = url.substring(slash);
        } else {
            apiRootUrl = url;
            apiVersion = "";
        }
        NetworkManager.setRequestConfig(this);
    }

    public String getApiRootUrl() {
        return apiRootUrl;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    /**
     * The server no longer accepts the signed-in account; the app listens for this broadcast to
     * sign the user out.
     */
    public void on403Error(Context context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("403ErrorAction"));
    }
}
