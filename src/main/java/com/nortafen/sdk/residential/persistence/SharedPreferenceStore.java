/*
 * Thin string key-value store over one SharedPreferences instance.
 */
package com.nortafen.sdk.residential.persistence;

import android.content.SharedPreferences;

public class SharedPreferenceStore {
    private SharedPreferences preferences;

    public SharedPreferenceStore(SharedPreferences userSharedPrefs) {
        this.preferences = userSharedPrefs;
    }

    public String getData(String key) {
        // Returns null when the key has never been set.
        return preferences.getString(key, null);
    }

    public void setData(String key, String data) {
        // apply() updates memory at once and writes to disk in the background.
        preferences.edit().putString(key, data).apply();
    }
}
