/*
 * Builds the authorization header for requests made without a session, signing the request bytes,
 * method and path with the application's own secret instead.
 */
package com.nortafen.sdk.residential.network.authorization;

import com.nortafen.sdk.ApplicationInfo;

public class UnauthenticatedHeaderProvider implements AuthHeaderProvider
{
    private final String applicationId;
    private final String applicationSecret;

    public UnauthenticatedHeaderProvider(ApplicationInfo info)
    {
        this.applicationId = info.getId();
        this.applicationSecret = info.getSecret();
    }

    /**
     * Same result as the ApplicationInfo constructor, but takes the ID and secret as raw strings.
     */
    @Deprecated
    public UnauthenticatedHeaderProvider(String applicationId, String applicationSecret)
    {
        this.applicationId = applicationId;
        this.applicationSecret = applicationSecret;
    }

    @Override
    public String calculateHeader(byte[] bytes, String method, String path)
    {
        HeaderMacBuilder builder = new HeaderMacBuilder(
            applicationSecret,
            bytes,
            method,
            path
        );
        // The header is the fixed scheme word and a space, then the ID and the computed value
        // joined directly. For ID abc and computed value XYZ, the text after the space is abcXYZ.
        return String.format("Unikey-Application %s%s", applicationId, builder.compute());
    }
}
