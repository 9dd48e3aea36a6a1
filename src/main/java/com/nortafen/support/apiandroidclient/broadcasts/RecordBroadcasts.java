package com.nortafen.support.apiandroidclient.broadcasts;

/**
 * Local broadcasts telling whether a record (a device registration) reached the cloud.
 */
public class RecordBroadcasts {
    /**
     * Sent through LocalBroadcastManager, so only receivers in this process hear them.
     */
    public static final String SUCCESS = "com.nortafen.kevo.RECORD_SUCCESS_BROADCAST";
    public static final String FAILURE = "com.nortafen.kevo.RECORD_FAIL_BROADCAST";
}
