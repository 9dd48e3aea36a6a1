package com.nortafen.support.apiandroidclient;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nortafen.android.data.DeviceStore;
import com.nortafen.android.data.MobileDevice;
import com.nortafen.kevo.api.AccountLookupOptions;
import com.nortafen.kevo.util.SessionStore;
import com.nortafen.sdk.residential.legacy.KevoAccountProvider;
import com.nortafen.support.apiandroidclient.accounts.AccountException;
import com.nortafen.support.apiandroidclient.broadcasts.RecordBroadcasts;
import com.nortafen.support.apiandroidclient.request.RequestFactory;
import com.nortafen.support.logging.Logger;

import java.io.IOException;

/**
 * Registers the signed-in user's other devices (watches) with the cloud.
 */
public class RegistrationService {

    /**
     * Posts the device to Users/{userId}/Devices (a known id is updated) on the caller's thread and
     * stores the device the cloud answers with; RecordBroadcasts tell the result.
     */
    public static boolean register(Context context, MobileDevice device) {
        boolean registered = false;
        try {
            String userId = SessionStore.getAccount(context).getUserId();
            // Method 1 posts. This runs network I/O on the caller's thread, so the call blocks
            // until the cloud answers.
            ApiRequest req = new ApiRequest(context, "/Users/" + userId + "/Devices", device.toJson().toString(), 1,
                    new RequestFactory(new KevoAccountProvider(), context), null);
            if (req.execute()) {
                // Stores the device as the cloud answered it, not as it was sent.
                DeviceStore.getInstance(context, new AccountLookupOptions()).save(new MobileDevice(req.getResponse()));
                registered = true;
            }
            req.close();
        } catch (AccountException | IOException e) {
            Logger.error("Device registration failed", e);
        }
        // Sent on every path, so listeners always hear exactly one outcome per call.
        LocalBroadcastManager.getInstance(context)
                .sendBroadcast(new Intent(registered ? RecordBroadcasts.SUCCESS : RecordBroadcasts.FAILURE));
        return registered;
    }
}
