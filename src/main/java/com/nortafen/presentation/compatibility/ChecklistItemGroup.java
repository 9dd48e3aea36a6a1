/*
 * Holds a fixed array of checklist items and gives every item the same icon for a Bluetooth
 * capability: yes when it is available, no when it is unavailable, and the red warning for any
 * other state.
 */
package com.nortafen.presentation.compatibility;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.nortafen.common.compatibility.bluetooth.BluetoothCapability;
import com.nortafen.kevo.R;

/** Checklist items that stand for one feature, so they all show its availability. */
public class ChecklistItemGroup {
    private final Context context;
    private final CompatibilityChecklistItem[] items;

    public ChecklistItemGroup(Context context, CompatibilityChecklistItem[] items) {
        this.context = context;
        this.items = items;
    }

    /**
     * With an empty array nothing changes.
     */
    void show(BluetoothCapability capability) {
        int icon = capability.isAvailable() ? R.drawable.answer_yes
                : capability.isUnavailable() ? R.drawable.answer_no : R.drawable.ic_warning_red_24dp;
        for (CompatibilityChecklistItem item : items) {
            item.setImageDrawable(ContextCompat.getDrawable(context, icon));
        }
    }
}
