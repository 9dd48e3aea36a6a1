/*
 * Gives the system account manager the app's signed-in account. Adding an account and asking for a
 * token both return the same bundle, built from the stored account. The other requests get null, a
 * fixed false, or an UnsupportedOperationException. The account is looked up again on each of
 * these calls, so the answer follows the current sign-in state.
 */
package com.nortafen.support.apiandroidclient.accounts;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;

import com.nortafen.sdk.residential.legacy.KevoAccountProvider;
import com.nortafen.sdk.residential.network.legacy.accounts.Account;

/**
 * Answers the system account manager for this app's account type (the package name) with the
 * account stored at sign-in.
 */
public class AccountAuthenticator extends AbstractAccountAuthenticator {

    /**
     * Used for the stored-account lookup and, through its package name, as the account type; it is
     * kept apart from the context handed to the base class.
     */
    private final Context accountContext;

    public AccountAuthenticator(Context context, Context accountContext) {
        super(context);
        this.accountContext = accountContext;
    }

    /** The stored account's name and type, or an error when no one is signed in. */
    private Bundle storedAccount() {
        Account account = new KevoAccountProvider().getAccount(accountContext);
        Bundle result = new Bundle();
        // With no stored account, the bundle holds only the bad-authentication error code and a
        // message, with no name, type or token.
        if (account == null) {
            result.putInt(AccountManager.KEY_ERROR_CODE, AccountManager.ERROR_CODE_BAD_AUTHENTICATION);
            result.putString(AccountManager.KEY_ERROR_MESSAGE, "Not signed in");
            return result;
        }
        result.putString(AccountManager.KEY_ACCOUNT_NAME, account.getUsername());
        result.putString(AccountManager.KEY_ACCOUNT_TYPE, accountContext.getPackageName());
        result.putString(AccountManager.KEY_AUTHTOKEN, account.getAuthToken());
        return result;
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                             String[] requiredFeatures, Bundle options) {
        // Nothing is created here; the bundle describes the account already stored, or carries the
        // not-signed-in error.
        return storedAccount();
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, android.accounts.Account account,
                                     Bundle options) {
        return null;
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, android.accounts.Account account,
                               String authTokenType, Bundle options) {
        return storedAccount();
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        return null;
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, android.accounts.Account account,
                                    String authTokenType, Bundle options) {
        return null;
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, android.accounts.Account account,
                              String[] features) {
        Bundle result = new Bundle();
        // Reports false whatever features are asked for.
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
        return result;
    }
}
