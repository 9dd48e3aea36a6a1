/*
 * Broadcast receiver base that registers itself with a LocalBroadcastManager using the filter its
 * subclass builds in createFilter; unregister removes it.
 */
package com.nortafen.sdk.residential;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public abstract class RegistrableBroadcastReceiver extends BroadcastReceiver {

    protected abstract IntentFilter createFilter();

    public void register(LocalBroadcastManager localBroadcastManager) {
        // createFilter runs on each register call, so a new filter is built every time.
        localBroadcastManager.registerReceiver(this, createFilter());
    }

    public void unregister(LocalBroadcastManager localBroadcastManager) {
        localBroadcastManager.unregisterReceiver(this);
    }

}
