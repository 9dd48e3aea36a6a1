package com.nortafen.sdk.residential.legacy;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nortafen.sdk.residential.RUniKey;
import com.nortafen.sdk.residential.UniKey;
import com.nortafen.sdk.residential.network.legacy.NetworkManager;

/**
 * Configuration of the legacy request stack: where requests go, whose account signs them, and
 * what happens when the server refuses the account. Requests are sent to
 * {@code getApiRootUrl() + getApiVersion() + endpoint}.
 *
 * @hide
 */
public class DefaultRequestConfig extends KevoAccountProvider {

    /**
     * Becomes the configuration of every request sent through {@link NetworkManager}. It may be
     * made before the SDK is initialised: the server is read from the SDK's application info when
     * a request is sent.
     */
    public DefaultRequestConfig() {
        NetworkManager.setRequestConfig(this);
    }

    public String getApiRootUrl() {
        // The base URL is split again on every call and never cached.
        return splitBaseUrl()[0];
    }

    public String getApiVersion() {
        return splitBaseUrl()[1];
    }

    /**
     * The last path segment of the application's base URL is the version: "https://host/api/v2"
     * gives the root "https://host/api" and the version "/v2". A base URL without a path has no
     * version.
     */
    private static String[] splitBaseUrl() {
        String url = UniKey.INSTANCE.getApplicationInfo().getBaseUrl();
        // Only one trailing slash is dropped.
        if (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        int slash = url.lastIndexOf('/');
        if (slash > url.indexOf("//") + 1) {
            return new String[]{url.substring(0, slash), url.substring(slash)};
        }
        return new String[]{url, ""};
    }

    /**
     * The server no longer accepts the signed-in account: the session is cleared (as
     * AuthenticationRevocationInjectorInterceptor does for the other client) and the app, on this
     * broadcast, restarts to the welcome screen.
     */
    public void on403Error(Context context) {
        // Logout comes before the broadcast, so whatever reacts to it finds no session.
        RUniKey.INSTANCE.getAuthenticationService().logout();
        // Receivers must register for this exact action with LocalBroadcastManager. The broadcast
        // stays inside the process.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("403ErrorAction"));
    }
}
