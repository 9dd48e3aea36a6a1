/*
 * Keeps at most one Account in SharedPreferences, under one fixed key, as the string that
 * Account.serialize makes with the stored Context. get reverses this with Account.deserialize. It
 * returns null when nothing is stored or when Account.hasValidKeyStore is false, so callers must
 * handle null.
 */
package com.nortafen.sdk.commercial.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import com.nortafen.sdk.residential.network.legacy.accounts.Account;

public class AccountStore {

    private static final String ACCOUNT_DATA_KEY = "com.nortafen.android.commercial.service.ACCOUNT_DATA_KEY";

    private final Context context;
    private final SharedPreferences sharedPreferences;

    public AccountStore(Context context, SharedPreferences sharedPreferences) {
        this.context = context;
        this.sharedPreferences = sharedPreferences;
    }

    public Account get() {
        String accountString = sharedPreferences.getString(ACCOUNT_DATA_KEY, null);

        // The key-store check runs before deserializing. When it fails, get returns null but
        // leaves the stored string in place.
        if (accountString == null || !Account.hasValidKeyStore()) {
            return null;
        }

        return Account.deserialize(context, accountString);
    }

    public void store(Account account) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a later get on the same SharedPreferences sees the new value.
        sharedPreferences
                .edit()
                .putString(ACCOUNT_DATA_KEY, Account.serialize(context, account))
                .apply();
    }

    public void clear() {
        sharedPreferences
                .edit()
                .remove(ACCOUNT_DATA_KEY)
                .apply();
    }

}
