/*
 * Builds an authorization header by looking up the current account, computing a MAC over the
 * request body, method and URL keyed by the account's auth token, and prefixing the account's auth
 * id.
 */
package com.nortafen.sdk.residential.network.legacy.header;

import android.content.Context;

import com.nortafen.sdk.residential.network.authorization.AuthHeaderProvider;
import com.nortafen.sdk.residential.network.authorization.HeaderMacBuilder;
import com.nortafen.sdk.residential.network.legacy.AccountProvider;
import com.nortafen.sdk.residential.network.legacy.accounts.Account;
import com.nortafen.sdk.support.logging.UnikeyLogTags;
import com.nortafen.sdk.support.logging.Unilog;
import com.nortafen.sdk.support.util.Assert;

public class AuthenticatedHeaderProvider implements AuthHeaderProvider {

    private final AccountProvider accountProvider;
    private final Context context;

    public AuthenticatedHeaderProvider(AccountProvider accountProvider, Context context) {
        this.accountProvider = accountProvider;
        this.context = context;
    }

    /*
     * Generate authorization HMAC based on the message body and related request info
     */
    @Override
    public String calculateHeader(byte[] messageBody, String method, String requestUrl) {

        // get authToken
        Account account = accountProvider.getAccount(context);
        Assert.notNull(account);
        // Without an account there is no key for the MAC, so an empty header is returned after
        // logging.
        if (account == null) {
            Unilog.e(UnikeyLogTags.DATA_FAILURE,"Account is null! Unable to compute authorization header!");
            return "";
        }

        String authToken = account.getAuthToken();
        HeaderMacBuilder builder = new HeaderMacBuilder(authToken, messageBody, method, requestUrl);
        String mac = builder.compute();
        // The auth id and MAC are joined with no separator, e.g. auth id "A1" and MAC "xyz" give
        // "A1xyz".
        return account.getAuthId() + mac;
    }
}
