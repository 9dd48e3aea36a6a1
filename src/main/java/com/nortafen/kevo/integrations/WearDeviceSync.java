/*
 * Registers every stored watch with the cloud on a background thread and reports one overall
 * result by local broadcast. Each getInstance call builds a new object.
 */
package com.nortafen.kevo.integrations;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nortafen.android.data.Wearable;
import com.nortafen.android.data.WearableManager;
import com.nortafen.kevo.api.AccountLookupOptions;
import com.nortafen.support.apiandroidclient.RegistrationService;
import com.nortafen.support.apiandroidclient.broadcasts.SyncBroadcasts;

/**
 * Sends the stored watches (their type and expiry) to the cloud.
 */
public class WearDeviceSync {
    private final Context context;

    private WearDeviceSync(Context context) {
        this.context = context;
    }

    public static WearDeviceSync getInstance(Context context) {
        // The application context outlives any activity, so the worker thread can keep using it
        // after the caller is gone.
        return new WearDeviceSync(context.getApplicationContext());
    }

    /** Runs on a worker thread; SyncBroadcasts tell the result. */
    public void sync() {
        new Thread(() -> {
            // Starts true and is ANDed with each registration, so one failure makes the whole sync
            // fail; with no watches stored, the sync reports success.
            boolean synced = true;
            for (Wearable wearable : WearableManager.getInstance(context, new AccountLookupOptions()).getWearables()) {
                // &= does not short-circuit, so every remaining watch is still registered after an
                // earlier one fails.
                synced &= RegistrationService.register(context, wearable);
            }
            LocalBroadcastManager.getInstance(context)
                    .sendBroadcast(new Intent(synced ? SyncBroadcasts.SUCCESS : SyncBroadcasts.FAILURE));
        }).start();
    }
}
