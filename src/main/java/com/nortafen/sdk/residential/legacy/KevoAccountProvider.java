/*
 * Answers account lookups from the singleton RUniKey.AccountManager.INSTANCE and ignores the
 * context argument, so the result never depends on which context is passed.
 */
package com.nortafen.sdk.residential.legacy;

import android.content.Context;

import com.nortafen.sdk.residential.RUniKey;
import com.nortafen.sdk.residential.network.legacy.AccountProvider;
import com.nortafen.sdk.residential.network.legacy.accounts.Account;

/**
 * @hide
 */

public class KevoAccountProvider implements AccountProvider {
    @Override
    public Account getAccount(Context context) {
        return RUniKey.AccountManager.INSTANCE.getAccount();
    }
}
