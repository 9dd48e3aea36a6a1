/*
 * Receives data items and messages from a paired wearable. A changed data item on a registration
 * path carries a device id, name, public certificate and expiry. A device already in the
 * DeviceStore gets its expiry and type refreshed, is saved and triggers a wear sync, while an
 * unknown device is passed to RegistrationService. A message on the settings path opens
 * WearSettingsActivity, but only when a session exists.
 */
package com.nortafen.kevo.integrations;

import android.content.Intent;

import com.google.android.gms.common.data.FreezableUtils;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.WearableListenerService;
import com.nortafen.android.data.DeviceStore;
import com.nortafen.android.data.MobileDevice;
import com.nortafen.kevo.activities.WearSettingsActivity;
import com.nortafen.kevo.api.AccountLookupOptions;
import com.nortafen.kevo.registration.DeviceRegistration;
import com.nortafen.kevo.util.SessionStore;
import com.nortafen.support.apiandroidclient.RegistrationService;
import com.nortafen.support.apiandroidclient.accounts.AccountException;

import timber.log.Timber;

/**
 * Handles registration data and settings messages sent by the wearable.
 */

public class WearListenerService extends WearableListenerService {

    /**
     * Items whose URI does not contain the registration path are ignored. For a known device, only
     * expiry and type are overwritten before saving; its stored name and certificate are left as
     * they were.
     */
    private void handleRegistration(DataItem dataEvent) {

        if (dataEvent.getUri().toString().contains("/kevo/register/")) {
            DataMap item = DataMapItem.fromDataItem(dataEvent).getDataMap();
            String deviceId = item.getString("com.nortafen.kevo.wear.DEVICE_ID_KEY");
            String deviceName = item.getString("com.nortafen.kevo.wear.DEVICE_NAME_KEY");
            String publicCertificate = item.getString("com.nortafen.kevo.wear.PUBLIC_CERTIFICATE_KEY");
            long deviceExpiry = item.getLong("com.nortafen.kevo.wear.DEVICE_EXPIRY_KEY");

            DeviceStore manager = DeviceStore.getInstance(this, new AccountLookupOptions());
            MobileDevice existingWearDevice = manager.find(deviceId);

            if (existingWearDevice != null) {
                existingWearDevice.setExpiry(deviceExpiry);
                existingWearDevice.setType("wear");
                manager.save(existingWearDevice);
                WearDeviceSync.getInstance(this).sync();
                Timber.i("Expiring on " + deviceExpiry);
            } else {
                // A new device is registered with all four values read from the data map plus the
                // type "wear".
                RegistrationService.register(this, new DeviceRegistration(deviceId, deviceName, publicCertificate, "wear", deviceExpiry));
            }
        }
    }

    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {
        // Only changed data items are passed on to registration; deletions are not.
        for (DataEvent event : FreezableUtils.freezeIterable(dataEvents)) {
            if (event.getType() == DataEvent.TYPE_CHANGED) {
                handleRegistration(event.getDataItem());
            }
        }
        // Released only after every frozen event has been handled.
        dataEvents.release();
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        // Only this exact path is handled; a message on any other path is ignored.
        if (messageEvent.getPath().equals("/kevo/settings/")) {
            try {
                // Without a logged-in session, the exception is logged and no screen is opened.
                SessionStore.requireSession(getApplicationContext());
            } catch (AccountException e) {
                Timber.e(e, "Wearable setup requires login.");
                return;
            }
            Intent launchMainIntent = new Intent(this, WearSettingsActivity.class);
            // NEW_TASK is needed because a service, not an activity, starts the screen. CLEAR_TOP
            // closes any activities stacked above an existing settings screen in the task.
            launchMainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            launchMainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(launchMainIntent);
        }
    }
}
