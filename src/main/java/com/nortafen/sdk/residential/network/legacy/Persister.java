/*
 * Stores profile and lock JSON that NetworkService receives. NetworkService can also run without a
 * persister set.
 */
package com.nortafen.sdk.residential.network.legacy;

import android.content.Context;

import org.json.JSONObject;

public interface Persister {

    public void persistProfile(Context context, JSONObject profileJson);

    void persistLock(Context context, JSONObject lockJson, boolean networkConnectionExists);

}
