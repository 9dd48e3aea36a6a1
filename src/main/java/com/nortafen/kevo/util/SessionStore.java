package com.nortafen.kevo.util;

import android.content.Context;

import com.nortafen.sdk.residential.legacy.KevoAccountProvider;
import com.nortafen.sdk.residential.network.legacy.accounts.Account;
import com.nortafen.support.apiandroidclient.accounts.AccountException;

/**
 * The signed-in session, for code that cannot go on without one.
 */
public class SessionStore {

    /** The signed-in account; AccountException when no one is signed in. */
    public static Account getAccount(Context context) {
        Account account = new KevoAccountProvider().getAccount(context);
        if (account == null) {
            throw new AccountException("Not signed in");
        }
        return account;
    }

    /**
     * This only checks that someone is signed in. The account is discarded, and AccountException
     * is thrown when there is none.
     */
    public static void requireSession(Context context) {
        getAccount(context);
    }
}
