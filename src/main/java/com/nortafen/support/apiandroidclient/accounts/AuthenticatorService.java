/*
 * Binds the account authenticator to the system: each bind request builds a fresh
 * AccountAuthenticator, passing this service for both arguments, and returns its binder.
 */
package com.nortafen.support.apiandroidclient.accounts;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AuthenticatorService extends Service {

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        AccountAuthenticator authenticator = new AccountAuthenticator(this, this);
        return authenticator.getIBinder();
    }
}
