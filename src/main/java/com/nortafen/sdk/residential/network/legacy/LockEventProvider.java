/*
 * Relays lock-history results, posted as local broadcasts, to one weakly held listener.
 * registerListener stores the listener, drops any earlier receiver, and registers a new one for
 * the success, failure and connection-failure actions. A success broadcast's JSON payload is
 * parsed with Gson and passed on with the lock id, while either failure action reports an error.
 * unregisterListener removes the receiver and pairs with a prior registerListener on the same
 * instance.
 */
package com.nortafen.sdk.residential.network.legacy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.nortafen.sdk.residential.network.legacy.model.Events;

import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.UUID;

/**
 * API endpoint to retrieve lock events from the cloud. This
 * is also a Local Broadcast receiver which is used to get
 * lock event broadcasts from the lock interface.
 */
public class LockEventProvider {

    /**
     * One Gson instance is reused to parse the events JSON of every success broadcast.
     */
    private Gson gson;
    private BroadcastReceiver broadcastReceiver = null;
    private WeakReference<Context> context;
    /**
     * Held weakly, so once the listener is collected getListener returns null and incoming
     * broadcasts are dropped.
     */
    private WeakReference<LockEventListener> listener;

    public interface LockEventListener {
        /**
         * Lock events from the lock
         */
        void onLockEventsReceived(UUID lockId, Events events);

        /**
         * on failure
         */
        void onLockEventsGetError();
    }

    public LockEventProvider(Context context) {
        this.gson = new Gson();
        this.context = new WeakReference<>(context);
    }

    /**
     * Register a lock event listener and get lock events
     * @param listener lock event listener
     */
    public void registerListener(LockEventListener listener) {
        this.listener = new WeakReference<>(listener);

        // An existing receiver is unregistered first, so each instance keeps at most one
        // registered receiver and events are not delivered twice.
        if (broadcastReceiver != null) {
            unregisterListener();
        }

        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();

                // The listener is looked up on each broadcast rather than captured, so the weak
                // reference is respected.
                LockEventListener eventListener = getListener();

                if (eventListener == null) {
                    return;
                }

                // Only the success action carries a payload; the fail and connection-fail actions
                // both go to onLockEventsGetError.
                if (Objects.equals(action, "com.nortafen.kevo.USER_GET_LOCK_HISTORY_SUCCESS_BROADCAST")) {
                    String eventsJson = intent.getStringExtra("com.nortafen.kevo.LOCK_EVENT_KEY");
                    // The lock id travels as a Serializable extra and is cast back to UUID.
                    UUID lockId = (UUID) intent.getSerializableExtra("com.nortafen.kevo.LOCK_ID_KEY");

                    Events events = gson.fromJson(eventsJson, Events.class);

                    eventListener.onLockEventsReceived(lockId, events);
                } else {
                    eventListener.onLockEventsGetError();
                }
            }
        };

        // The filter holds exactly the three actions that onReceive distinguishes.
        IntentFilter filterGetLockHistory = new IntentFilter();
        filterGetLockHistory.addAction("com.nortafen.kevo.USER_GET_LOCK_HISTORY_SUCCESS_BROADCAST");
        filterGetLockHistory.addAction("com.nortafen.kevo.USER_GET_LOCK_HISTORY_FAIL_BROADCAST");
        filterGetLockHistory.addAction("com.nortafen.kevo.CONNECTION_FAIL_BROADCAST");

        // Registered with the local broadcast manager, so only broadcasts sent inside this app
        // reach the receiver.
        LocalBroadcastManager.getInstance(context.get()).registerReceiver(broadcastReceiver, filterGetLockHistory);
    }

    private LockEventListener getListener() {
        return listener.get();
    }

    /**
     * Unregister lock event listener
     */
    public void unregisterListener() {
        // The field is cleared after unregistering, so a later registerListener does not
        // unregister the same receiver again.
        LocalBroadcastManager.getInstance(context.get()).unregisterReceiver(broadcastReceiver);
        broadcastReceiver = null;
    }
}
