package com.nortafen.kevo.application;

import android.content.Context;

import com.nortafen.kevo.R;
import com.nortafen.sdk.residential.network.legacy.AppVersionKt;

import javax.inject.Inject;

/**
 * The app's settings for the SDK: the cloud it talks to and the credentials it signs in with come
 * from string resources, the version from the installed package.
 */
public class ApplicationConfiguration {

    /**
     * Every value is read through this context. Nothing is cached.
     */
    private final Context context;

    /**
     * The component builds a new instance each time its provider is asked. All instances read the
     * same resources.
     */
    @Inject
    public ApplicationConfiguration(Context context) {
        this.context = context;
    }

    public String getApplicationId() {
        // Read on every call, so the value always matches the current resources.
        return context.getString(R.string.application_id);
    }

    /**
     * Kept in string resources alongside the id. It is handed to the SDK each time it is asked
     * for.
     */
    public String getApplicationSecret() {
        return context.getString(R.string.application_secret);
    }

    /**
     * Ends in "/", because the SDK's request paths are relative to it.
     */
    public String getBaseUrl() {
        return context.getString(R.string.cloud_base_url);
    }

    /**
     * The package's version name cut to its first three parts, as the server expects it.
     */
    public String getAppVersion() {
        return AppVersionKt.getTrimmedVersion(context);
    }
}
