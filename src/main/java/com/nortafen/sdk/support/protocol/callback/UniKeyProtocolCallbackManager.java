package com.nortafen.sdk.support.protocol.callback;

import android.annotation.SuppressLint;
import android.os.Handler;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Dispatches results to registered callbacks on the handler's thread, dropping repeats of one
 * callback type within 500ms.
 */
public class UniKeyProtocolCallbackManager {

    protected final Handler handler;

    private Set<BaseCallback> callbacks;

    /**
     * Per-interface time of the last fire that was not debounced.
     */
    private HashMap<Class, Long> timeSinceLastRequest = new HashMap<>();

    public UniKeyProtocolCallbackManager(Handler handler,
                                         Set<BaseCallback<?>> initialCallbacks) {
        this.handler = handler;
        // Copies the set so later add and remove calls leave the caller's set untouched.
        callbacks = new HashSet<>(initialCallbacks);
    }

    synchronized public boolean addCallback(BaseCallback callback) {
        return callbacks.add(callback);
    }

    synchronized public boolean removeCallback(BaseCallback callback) {
        return callbacks.remove(callback);
    }

    /**
     * A type fired again within 500ms of its last dispatch is dropped, and posts already queued
     * still run; otherwise every callback implementing that type is posted.
     */
    @SuppressLint("CheckResult")
    synchronized public void fireCallback(Class className, Object response) {
        final boolean debounce = shouldDebounce(className);

        if (debounce) {
            // A repeat within the window is dropped; results already queued are still delivered.
            return;
        } else {
            // Only non-debounced fires reset the window, so steady repeats still get through every
            // 500ms.
            timeSinceLastRequest.put(className, System.currentTimeMillis());

            for (BaseCallback callback : callbacks) {
                // Matches subtypes too, so one callback implementing several interfaces receives
                // each matching fire.
                if (className.isAssignableFrom(callback.getClass())) {
                    handler.post(() -> {
                        //noinspection unchecked - would need to make several unchecked casts here
                        callback.onResult(response);
                    });
                }
            }
        }
    }

    /**
     * A type never fired counts from 0, so its first fire is never debounced.
     */
    private boolean shouldDebounce(Class className) {
        Long lastCall = timeSinceLastRequest.get(className);
        if (lastCall == null) {
            lastCall = 0L;
        }
        final long spacing = 500L; // 500ms spacing between requests
        // Example: last at 1000 ms, now 1400 ms gives 400 < 500, so this fire is debounced.
        return System.currentTimeMillis() - lastCall < spacing;
    }
}
