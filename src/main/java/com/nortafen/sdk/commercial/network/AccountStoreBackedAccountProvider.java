/*
 * Exposes an AccountStore through the AccountProvider interface, handing out whatever account the
 * store holds when asked.
 */
package com.nortafen.sdk.commercial.network;

import android.content.Context;

import com.nortafen.sdk.commercial.persistence.AccountStore;
import com.nortafen.sdk.residential.network.legacy.AccountProvider;
import com.nortafen.sdk.residential.network.legacy.accounts.Account;

public class AccountStoreBackedAccountProvider implements AccountProvider {

    private final AccountStore accountStore;

    AccountStoreBackedAccountProvider(AccountStore accountStore) {
        this.accountStore = accountStore;
    }

    @Override
    public Account getAccount(Context context) {
        return accountStore.get();
    }
}
