package com.nortafen.sdk.residential.network.authorization;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nortafen.sdk.residential.RUniKey;
import com.nortafen.sdk.residential.auth.AuthenticationService;
import com.nortafen.sdk.support.logging.Unilog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Signs the user out when the server answers that the session's authentication is revoked (403)
 * and tells the app, which restarts, as the legacy stack does on a 403. The response still goes to
 * the caller.
 */
public class AuthenticationRevocationInjectorInterceptor implements Interceptor
{
    private final AuthenticationService authenticationService;

    public AuthenticationRevocationInjectorInterceptor(AuthenticationService authenticationService)
    {
        this.authenticationService = authenticationService;
    }

    @Override
    public Response intercept(Chain chain) throws IOException
    {
        Response response = chain.proceed(chain.request());
        // Only 403 triggers the sign-out. Other error codes pass through untouched.
        if (response.code() == 403)
        {
            Unilog.w("Authentication revoked by the server, signing out");
            // This runs on the thread making the call. Every 403 repeats the sign-out and the
            // broadcast.
            authenticationService.logout();
            // Receivers must register for exactly this action string.
            LocalBroadcastManager.getInstance(RUniKey.INSTANCE.getContext()).sendBroadcast(new Intent("403ErrorAction"));
        }
        return response;
    }
}
