/*
 * Exercises BluetoothService through Robolectric shadows. The first test grants Bluetooth
 * permissions, enables the shadow adapter, signs in and starts the app, then hands the service
 * each start intent the app sent and watches its worker's advertiser through reflection while
 * Bluetooth goes off and on and the user signs out. The second test builds a BluetoothAdvertiser
 * on hand-written hardware interfaces that record each start callback without answering it.
 * runService, bluetooth and advertising use the app, adapter and service fields the first test
 * sets, so they work only after its setup.
 */
package com.nortafen.sdk.support.bluetooth.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertisingSet;
import android.bluetooth.le.AdvertisingSetCallback;
import android.bluetooth.le.AdvertisingSetParameters;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.nortafen.kevo.R;
import com.nortafen.kevo.TestApp;
import com.nortafen.sdk.support.bluetooth.advertiser.BluetoothAdvertiser;
import com.nortafen.sdk.support.bluetooth.gatt.BluetoothGattServerCallbacks;
import com.nortafen.sdk.support.bluetooth.hardware.BluetoothHardwareAdapter;
import com.nortafen.sdk.support.bluetooth.hardware.BluetoothHardwareAdvertiser;
import com.nortafen.sdk.support.bluetooth.hardware.BluetoothHardwareGattServer;
import com.nortafen.sdk.support.bluetooth.hardware.BluetoothHardwareManager;
import com.nortafen.sdk.support.bluetooth.hardware.BluetoothHardwareScanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The touch-to-open service advertises in the foreground once signed in, and stops on Bluetooth off and sign-out; a late start failure does not block a retry. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothServiceTest {

    private Application app;
    private BluetoothAdapter adapter;
    /**
     * Built from the first matching intent and reused for every later one, so all intents reach
     * the same service instance.
     */
    private ServiceController<BluetoothService> service;

    /** Lets the main thread run, then hands the started Bluetooth service its intents, as Android would. */
    private void runService() throws InterruptedException {
        // Lets queued main-thread work run so any start intents it sends are recorded first.
        TestApp.settle(100);
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            // Start intents for other services are skipped.
            if (!BluetoothService.class.getName().equals(i.getComponent().getClassName())) continue;
            if (service == null) service = Robolectric.buildService(BluetoothService.class, i).create();
            // Each intent is delivered with flags 0 and start id 1.
            service.withIntent(i).startCommand(0, 1);
        }
    }

    /** The system's adapter broadcast, with the adapter in that state. */
    private void bluetooth(boolean on) throws InterruptedException {
        // The adapter state is set before the broadcast so anything that queries the adapter on
        // receipt sees the new state.
        shadowOf(adapter).setEnabled(on);
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, on ? BluetoothAdapter.STATE_ON : BluetoothAdapter.STATE_OFF));
        runService();
    }

    /**
     * Whether the service's advertiser holds a running advertisement (Robolectric's advertiser shadow does not
     * track sets), once its worker thread has had up to 10 s to reach the expected state.
     */
    private boolean advertising(boolean expected) throws Exception {
        // The advertiser lives in a private field of the worker, and its running advertisement in
        // a private field of the advertiser, so both are read by reflection.
        Field worker = BluetoothServiceWorker.class.getDeclaredField("uniKeyBluetoothAdvertiser");
        Field running = BluetoothAdvertiser.class.getDeclaredField("mAdvertiser");
        worker.setAccessible(true);
        running.setAccessible(true);
        // Checks every 100 ms, up to 100 times, and returns expected once the state matches; on
        // timeout it returns the opposite, so assertTrue(advertising(true)) and
        // assertFalse(advertising(false)) both fail if the state never arrives.
        for (int i = 0; i < 100; i++, Thread.sleep(100)) {
            BluetoothServiceWorker made = service.get().mServiceWorker;
            // A worker not yet made counts as not advertising.
            if ((made != null && running.get(worker.get(made)) != null) == expected) return expected;
        }
        return !expected;
    }

    @Test
    public void advertisesInTheForegroundAfterSignInAndStopsOnBluetoothOffAndSignOut() throws Exception {
        app = RuntimeEnvironment.getApplication();
        adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS);
        shadowOf(adapter).setEnabled(true);
        // Advertising needs the adapter to report multiple-advertisement support.
        shadowOf(adapter).setIsMultipleAdvertisementSupported(true);
        TestApp.cloud().addUser("ann@example.com", "Secret123", "Ann", "Lee", true, true);
        TestApp.signIn("ann@example.com", "Secret123");
        android.app.Activity home = TestApp.start();
        TestApp.settle(1000);

        runService();
        assertTrue(advertising(true));
        // The service must run in the foreground with a notification posted under this id.
        assertEquals(7367918, shadowOf(service.get()).getLastForegroundNotificationId());
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
        // the advertiser is held a moment before its set is started on the worker thread
        for (int i = 0; i < 100 && shadowOf(adapter.getBluetoothLeAdvertiser()).getLastAdvertisingData() == null; i++) Thread.sleep(100);
        assertNotNull(shadowOf(adapter.getBluetoothLeAdvertiser()).getLastAdvertisingData());

        // Switching Bluetooth off must stop the advertisement and switching it on must start one
        // again, all within the same service instance.
        bluetooth(false);
        assertFalse(advertising(false));
        bluetooth(true);
        assertTrue(advertising(true));

        // Signing out asks for confirmation first; runService then delivers any intent the
        // sign-out sent to the service.
        shadowOf(home).clickMenuItem(R.id.action_sign_out);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        runService();
        assertFalse(advertising(false));
    }

    @Test
    public void aStartFailureReportedAfterTheWaitLetsTheNextStartThrough() throws Exception {
        // Every callback the advertiser passes to the platform, in order; none is answered until
        // the test calls it.
        List<AdvertisingSetCallback> starts = new ArrayList<>();
        BluetoothHardwareAdvertiser platform = new BluetoothHardwareAdvertiser() {
            public void startAdvertisingSet(AdvertisingSetParameters p, AdvertiseData d, AdvertisingSetCallback c) { starts.add(c); }
            public void updateAdvertisingSet(AdvertisingSet set, AdvertiseData data) { }
            public boolean isEnabled() { return true; }
            public void stopAdvertisingSet(AdvertisingSetCallback callback) { }
        };
        BluetoothHardwareAdapter hardware = new BluetoothHardwareAdapter() {
            public boolean isEnabled() { return true; }
            public BluetoothHardwareAdvertiser getBluetoothLeAdvertiser() { return platform; }
            public BluetoothHardwareScanner getBluetoothLeScanner() { return null; }
        };
        BluetoothAdvertiser advertiser = new BluetoothAdvertiser(new BluetoothHardwareManager() {
            public BluetoothHardwareAdapter getAdapter() { return hardware; }
            public BluetoothHardwareGattServer openGattServer(BluetoothGattServerCallbacks callback) { return null; }
            public boolean hasBluetoothPermissions() { return true; }
        }, null, null);

        advertiser.startAdvertising();   // the platform does not answer within the wait
        // The failure arrives only after startAdvertising has returned; the next start must still
        // reach the platform, giving two recorded callbacks.
        starts.get(0).onAdvertisingSetStarted(null, 0, AdvertisingSetCallback.ADVERTISE_FAILED_INTERNAL_ERROR);
        advertiser.startAdvertising();
        assertEquals(2, starts.size());
    }
}
