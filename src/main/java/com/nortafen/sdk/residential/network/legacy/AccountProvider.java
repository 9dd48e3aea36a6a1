package com.nortafen.sdk.residential.network.legacy;

import android.content.Context;

import com.nortafen.sdk.residential.network.legacy.accounts.Account;

/**
 * Provides a single point of retrieval for an applications account.
 */
public interface AccountProvider {

    /**
     * Gets the account for the application.
     */
    Account getAccount(Context context);
}
