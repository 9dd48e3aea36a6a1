package com.nortafen.kevo.fragments;

import com.nortafen.android.data.Wearable;
import com.nortafen.sdk.residential.persistence.impl.Permission;

import java.util.Set;

/**
 * The screen hosting {@link WearSettingsFragment}: the registered watches and the user's admin keys.
 */
public interface WearSettingsHost {
    /**
     * The rows follow this set's iteration order.
     */
    Set<Wearable> getWearables();

    Set<Permission> getAdminRecords();
}
