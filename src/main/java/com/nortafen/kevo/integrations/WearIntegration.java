/*
 * Keeps an on/off switch for the watch integration in private SharedPreferences. It also checks
 * through the Wear OS node client whether any watch is connected. Each getInstance call makes a
 * new object, but the switch persists across these objects because it lives in preferences.
 */
package com.nortafen.kevo.integrations;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.wearable.Wearable;

/**
 * Whether the watch integration is on, and the link to a connected watch (Wear OS data layer).
 */
public class WearIntegration {
    private final Context context;
    private final SharedPreferences preferences;

    /** Told whether a watch is connected. */
    public interface ConnectCallback {
        void onConnected();

        void onFailed();
    }

    private WearIntegration(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("com.nortafen.kevo.wear.PREFERENCES", Context.MODE_PRIVATE);
    }

    public static WearIntegration getInstance(Context context) {
        return new WearIntegration(context.getApplicationContext());
    }

    public boolean isEnabled() {
        // Defaults to off when the flag has never been written.
        return preferences.getBoolean("com.nortafen.kevo.wear.ENABLED_KEY", false);
    }

    public void setEnabled(boolean enabled) {
        // apply writes to disk asynchronously but updates the in-memory value at once, so a
        // following isEnabled already sees the change.
        preferences.edit().putBoolean("com.nortafen.kevo.wear.ENABLED_KEY", enabled).apply();
    }

    /** Looks for a connected watch. */
    public void connect(ConnectCallback callback) {
        // The query is asynchronous, and one callback method runs when the task completes. An
        // empty node list counts as a failure, so onConnected means at least one node was
        // reachable.
        Wearable.getNodeClient(context).getConnectedNodes()
                .addOnSuccessListener(nodes -> {
                    if (nodes.isEmpty()) {
                        callback.onFailed();
                    } else {
                        callback.onConnected();
                    }
                })
                .addOnFailureListener(e -> callback.onFailed());
    }
}
