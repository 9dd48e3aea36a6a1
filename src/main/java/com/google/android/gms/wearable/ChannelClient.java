package com.google.android.gms.wearable;

/**
 * Abstract client for the wearable channel API.
 */
public abstract class ChannelClient extends com.google.android.gms.common.api.GoogleApi<WearableOptions> {

    /**
     * Protected, so only subclasses create instances; all superclass arguments are null.
     */
    protected ChannelClient() {
        super(null, null, null);
    }

}
