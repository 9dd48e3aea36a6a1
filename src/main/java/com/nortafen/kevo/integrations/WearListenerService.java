package com.nortafen.kevo.integrations;

import android.content.Intent;

import com.google.android.gms.wearable.ab;
import com.google.android.gms.wearable.k;
import com.google.android.gms.wearable.m;
import com.google.android.gms.wearable.p;
import com.google.android.gms.wearable.q;
import com.google.android.gms.wearable.t;
import com.nortafen.android.data.DeviceStore;
import com.nortafen.android.data.MobileDevice;
import com.nortafen.kevo.activities.WearSettingsActivity;
import com.nortafen.kevo.registration.AccountLookupOptions;
import com.nortafen.kevo.registration.DeviceRegistration;
import com.nortafen.kevo.util.SessionStore;
import com.nortafen.support.apiandroidclient.RegistrationService;
import com.nortafen.support.apiandroidclient.accounts.AccountException;

/**
 * Handles registration data and settings messages sent by the wearable.
 */

public class WearListenerService extends ab {

    /**
     * Only data items whose URI contains /kevo/register/ are acted on; all others are ignored.
     */
    private void handleRegistration(m dataEvent) {

        if (dataEvent.b().toString().contains("/kevo/register/")) {
            p item = q.a(dataEvent).a();
            String deviceId = item.c("com.nortafen.kevo.wear.DEVICE_ID_KEY");
            String deviceName = item.c("com.nortafen.kevo.wear.DEVICE_NAME_KEY");
            String publicCertificate = item.c("com.nortafen.kevo.wear.PUBLIC_CERTIFICATE_KEY");
            long deviceExpiry = item.b("com.nortafen.kevo.wear.DEVICE_EXPIRY_KEY");

            DeviceStore manager = DeviceStore.getInstance(this, new AccountLookupOptions());
            // A device already in the store only has its expiry and type refreshed and then
            // synced. An unknown id leads to a full registration with its name and certificate.
            MobileDevice existingWearDevice = manager.find(deviceId);

            if (existingWearDevice != null) {
                existingWearDevice.setExpiry(deviceExpiry);
                existingWearDevice.setType("wear");
                manager.save(existingWearDevice);
                WearDeviceSync.getInstance(this).sync();
                f.a.a_2.c("Expiring on " + deviceExpiry);
            } else {
                RegistrationService.register(this, new DeviceRegistration(deviceId, deviceName, publicCertificate, "wear"));
            }
        }
    }

    @Override
    public void a(com.google.android.gms.wearable.l dataEvents) {
        // Only events whose type is 1 are passed on to registration.
        for (k event : com.google.android.gms.common.data.f_2.a(dataEvents)) {
            if (event.c() == 1) {
                handleRegistration(event.b());
            }
        }
        // The buffer is released after every event has been read; the loop must finish before this
        // call.
        dataEvents.f_();
    }

    @Override
    public void a(t messageEvent) {
        // The path must match exactly, unlike the substring test used for registration paths.
        if (messageEvent.a().equals("/kevo/settings/")) {
            try {
                SessionStore.requireSession(getApplicationContext());
            } catch (AccountException e) {
                // Without a session the settings screen is not opened; the failure is only logged.
                f.a.a_2.b(e, "Wearable setup requires login.");
                return;
            }
            Intent launchMainIntent = new Intent(this, WearSettingsActivity.class);
            // NEW_TASK is required because the start comes from a service, and CLEAR_TOP avoids
            // stacking duplicate settings screens.
            launchMainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            launchMainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(launchMainIntent);
        }
    }
}
