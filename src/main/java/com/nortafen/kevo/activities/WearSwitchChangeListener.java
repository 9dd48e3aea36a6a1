/*
 * Forwards every checked-state change of the switch to the activity, which also serves as the
 * context argument. CompoundButton also calls this when code calls setChecked with a new value.
 */
package com.nortafen.kevo.activities;

import android.widget.CompoundButton;

/**
 * The switch turns the watch integration on or off.
 */
class WearSwitchChangeListener implements CompoundButton.OnCheckedChangeListener {
    private final WearSettingsActivity activity;

    WearSwitchChangeListener(WearSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.setWearableEnabled(activity, isChecked);
    }
}
