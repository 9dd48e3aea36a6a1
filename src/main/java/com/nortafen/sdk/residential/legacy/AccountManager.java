/*
 * Keeps a single account for the app, serialised into a private preferences file and cached in
 * memory. The constructor loads any stored account, getAccount reloads when the cache is empty,
 * login writes and then caches, and logout removes the stored account, clears the cache,
 * broadcasts a stop for the advertisement service, clears NetworkService state and deletes the
 * database. The user's first name is kept separately in the default preferences.
 */
package com.nortafen.sdk.residential.legacy;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nortafen.sdk.common.persistence.Database;
import com.nortafen.sdk.residential.network.legacy.NetworkService;
import com.nortafen.sdk.residential.network.legacy.accounts.Account;

/**
 * Rough current implementation of account management. This does not support multiple accounts
 * (although an account may have multiple sites). UniKey specific wrapper for legacy account.
 *
 * @hide
 */

public class AccountManager {

    private final Database database;
    private final Context context;
    private Account account;

    AccountManager(Context context, Database database) {
        // The application context is held so a short-lived context passed in is not retained for
        // the manager's lifetime.
        this.context = context.getApplicationContext();
        this.database = database;
        account = loadAccount();
    }

    public Account getAccount() {
        // A null cache is retried from preferences on every call, so getAccount keeps returning
        // null until an account is stored.
        if (account == null) {
            account = loadAccount();
        }
        return account;
    }

    /**
     * @param firstName First name of the user
     */
    public void setFirstName(String firstName) {
        // Stored in the default shared preferences rather than the account file, so deleteAccount
        // during logout does not remove it.
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString("com.kevo.unikey.firstName", firstName)
                .apply();
    }

    public String getFirstName() {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString("com.kevo.unikey.firstName", null);
    }

    /**
     * Always returns true; the cache is set directly so getAccount returns this account at once
     * even though apply() writes to disk asynchronously.
     */
    public boolean login(Account account) {
        // Log into UniKey by saving the Kevo account object
        saveAccount(account);
        this.account = account;
        return true;
    }

    public void logout() {
        this.deleteAccount();
        account = null;

        // Kill the kevo advertisement service on logout
        final Intent killServiceIntent = new Intent("com.nortafen.kevo.TODO.this.should.go.elsewhere.KILL_ADVERTISEMENT_SERVICE");
        LocalBroadcastManager.getInstance(context).sendBroadcast(killServiceIntent);

        NetworkService.clear(context);

        database.delete();
    }

    private void saveAccount(Account account) {
        final SharedPreferences.Editor editor = context.getSharedPreferences("com.nortafen.kevo.KEVO_ACCOUNT_MANAGER", Context.MODE_PRIVATE).edit();
        final String serializedAccount = Account.serialize(context, account);
        editor.putString("com.nortafen.kevo.ACCOUNT_DATA_KEY", serializedAccount);
        editor.apply();
    }

    private void deleteAccount() {
        final SharedPreferences.Editor editor = context.getSharedPreferences("com.nortafen.kevo.KEVO_ACCOUNT_MANAGER", Context.MODE_PRIVATE).edit();
        editor.remove("com.nortafen.kevo.ACCOUNT_DATA_KEY");
        editor.apply();
    }

    private Account loadAccount() {
        final SharedPreferences prefs = context.getSharedPreferences("com.nortafen.kevo.KEVO_ACCOUNT_MANAGER", Context.MODE_PRIVATE);
        final String serializedAccount = prefs.getString("com.nortafen.kevo.ACCOUNT_DATA_KEY", null);
        // With nothing stored this yields null without calling deserialize.
        return serializedAccount != null ?
                Account.deserialize(context, serializedAccount) : null;
    }
}
