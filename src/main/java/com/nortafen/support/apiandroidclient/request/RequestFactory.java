package com.nortafen.support.apiandroidclient.request;

import android.content.Context;

import com.nortafen.sdk.residential.network.legacy.AccountProvider;
import com.nortafen.sdk.residential.network.legacy.header.AuthenticatedHeaderProvider;

/**
 * Signs the older API client's requests with the stored account: the legacy authenticated header.
 */
public class RequestFactory extends AuthenticatedHeaderProvider {

    /**
     * Behaves exactly as AuthenticatedHeaderProvider does with the given account provider and
     * context.
     */
    public RequestFactory(AccountProvider accountProvider, Context context) {
        super(accountProvider, context);
    }
}
