/*
 * Binds AuthenticatorService with the authenticator intent, then builds an AccountAuthenticator
 * over that service and asks it for a token twice. Before anyone signs in, the answer carries the
 * bad-authentication error code. After a user is added to the cloud and signed in, it carries that
 * user's name, the app's account type and a token.
 */
package com.nortafen.support.apiandroidclient.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;

import com.nortafen.kevo.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The authenticator the account manager binds answers with the signed-in account. */
@RunWith(RobolectricTestRunner.class)
public class AccountAuthenticatorTest {

    @Test
    public void answersWithTheStoredAccount() throws Exception {
        AuthenticatorService service = Robolectric.buildService(AuthenticatorService.class).create().get();
        assertNotNull(service.onBind(new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT)));
        AccountAuthenticator authenticator = new AccountAuthenticator(service, service);
        assertEquals(AccountManager.ERROR_CODE_BAD_AUTHENTICATION,
                authenticator.getAuthToken(null, null, null, null).getInt(AccountManager.KEY_ERROR_CODE));

        TestApp.cloud().addUser("ann@example.com", "Secret123", "Ann", "Lee", true, true);
        TestApp.signIn("ann@example.com", "Secret123");

        Bundle answer = authenticator.getAuthToken(null, null, null, null);
        assertEquals("ann@example.com", answer.getString(AccountManager.KEY_ACCOUNT_NAME));
        assertEquals("com.nortafen.kevo", answer.getString(AccountManager.KEY_ACCOUNT_TYPE));
        assertNotNull(answer.getString(AccountManager.KEY_AUTHTOKEN));
    }
}
