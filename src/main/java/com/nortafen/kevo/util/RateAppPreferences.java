/*
 * Stores the values behind the rate-app prompt in the app's default shared preferences: a count of
 * successful lock events, whether the dialog is enabled, and the next time it may be shown. When
 * nothing is stored the defaults are a count of 0, enabled true and a next time of 0.
 */
package com.nortafen.kevo.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class RateAppPreferences {
    private static final String KEY_RATE_APP_CRITERIA_NUM_SUCCESSFUL_LOCKS = "com.nortafen.kevo.NUM_SUCCESSFUL_LOCKS";
    private static final String KEY_RATE_APP_DIALOG_ENABLED = "com.nortafen.kevo.RATE_APP_DIALOG_ENABLED";
    private static final String KEY_NEXT_TIME_TO_PRESENT = "com.nortafen.kevo.NEXT_TIME_TO_PRESENT";

    private final SharedPreferences sharedPreferences;

    public RateAppPreferences(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void incrementLockEvents() {
        // Reads then writes the count; apply updates memory at once and writes to disk in the
        // background. Example: a stored 4 becomes 5.
        sharedPreferences.edit().putInt(KEY_RATE_APP_CRITERIA_NUM_SUCCESSFUL_LOCKS, getNumSuccessfulLockEvents() + 1).apply();
    }

    public int getNumSuccessfulLockEvents() {
        return sharedPreferences.getInt(KEY_RATE_APP_CRITERIA_NUM_SUCCESSFUL_LOCKS, 0);
    }

    public void disableRateAppDialog() {
        // Once disabled, nothing in this class turns the dialog back on.
        sharedPreferences.edit().putBoolean(KEY_RATE_APP_DIALOG_ENABLED, false).apply();
    }

    public boolean isRateAppDialogEnabled() {
        return sharedPreferences.getBoolean(KEY_RATE_APP_DIALOG_ENABLED, true);
    }

    /**
     * Set next time to present as nextTimeMs
     */
    public void setNextTimeToPresent(long nextTimeMs) {
        // The value is stored exactly as given; this class does not define which clock it is
        // measured against.
        sharedPreferences.edit().putLong(KEY_NEXT_TIME_TO_PRESENT, nextTimeMs).apply();
    }

    /**
     * Get next time to present in ms
     */
    public long nextTimeToPresent() {
        return sharedPreferences.getLong(KEY_NEXT_TIME_TO_PRESENT, 0);
    }
}
