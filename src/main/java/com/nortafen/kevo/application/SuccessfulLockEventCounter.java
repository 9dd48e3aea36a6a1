/*
 * Counts lock events for the rate-the-app preferences by listening for a local broadcast.
 */
package com.nortafen.kevo.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nortafen.kevo.util.RateAppPreferences;

public class SuccessfulLockEventCounter {

    private final LocalBroadcastManager localBroadcastManager;
    private final RateAppPreferences rateAppPreferences;

    SuccessfulLockEventCounter(LocalBroadcastManager localBroadcastManager, RateAppPreferences rateAppPreferences) {
        this.localBroadcastManager = localBroadcastManager;
        this.rateAppPreferences = rateAppPreferences;
    }

    /**
     * Each call registers another receiver, so after two calls every broadcast increments the
     * count twice. Only intents with the exact lock-event action reach the receiver.
     */
    void count() {
        BroadcastReceiver br = new BroadcastReceiver() {
            @Override public void onReceive(Context context, Intent intent) {
                rateAppPreferences.incrementLockEvents();
            }
        };
        localBroadcastManager.registerReceiver(br, new IntentFilter("com.nortafen.kevo.LOCK_EVENT"));
    }
}
