/*
 * Filters the devices in DeviceStore down to those whose type is exactly "wear" and wraps each one
 * as a Wearable; removeAll deletes each of those by id and leaves other device types in the store.
 */
package com.nortafen.android.data;

import android.content.Context;

import com.nortafen.kevo.api.AccountLookupOptions;

import java.util.HashSet;
import java.util.Set;

/**
 * The watches among the devices in the {@link DeviceStore} (type "wear").
 */
public class WearableManager {
    private final DeviceStore store;

    private WearableManager(DeviceStore store) {
        this.store = store;
    }

    public static WearableManager getInstance(Context context, AccountLookupOptions options) {
        return new WearableManager(DeviceStore.getInstance(context, options));
    }

    public Set<Wearable> getWearables() {
        Set<Wearable> wearables = new HashSet<>();
        for (MobileDevice device : store.getDevices()) {
            if ("wear".equals(device.getType())) {
                // The Wearable shares the device's JSONObject rather than a copy, and neither
                // shown class overrides equals, so the set keeps one element per stored entry.
                wearables.add(new Wearable(device.toJson()));
            }
        }
        return wearables;
    }

    /** Forgets every stored watch. */
    public void removeAll(Context context) {
        for (Wearable wearable : getWearables()) {
            store.remove(wearable);
        }
    }
}
