package com.nortafen.support.apiandroidclient;

import android.content.Context;

import org.json.JSONObject;

/**
 * Told of the lock-status and profile answers NetworkService receives.
 */
public interface ResponseListener {

    void onLockStatusResponse(Context context, JSONObject response, boolean notify);

    void onProfileResponse(Context context, JSONObject response);
}
