package com.nortafen.support.apiandroidclient.broadcasts;

/**
 * Local broadcasts telling whether a sync of stored records with the cloud succeeded.
 */
public class SyncBroadcasts {
    /**
     * These are different actions from RecordBroadcasts, so sync receivers and record receivers
     * never hear each other.
     */
    public static final String SUCCESS = "com.nortafen.kevo.SYNC_SUCCESS_BROADCAST";
    public static final String FAILURE = "com.nortafen.kevo.SYNC_FAIL_BROADCAST";
}
