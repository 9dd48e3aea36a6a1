/*
 * Tests of LockDetailActivity against a cloud test server seeded in seed with one user and one
 * lock. open signs in, loads keys, sets Bluetooth and builds the screen with the extras the lock
 * list passes; settle runs started services between 100 ms main-looper slices. close tears down
 * the controller and the application's transition timer after each test. The tests cover remote
 * unlock through a gateway, a local unlock that times out, the eKeys counts and row tap, and
 * history paging. texts and find walk view trees depth first to read or locate the shown text.
 */
package com.nortafen.kevo.lockdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.nortafen.kevo.R;
import com.nortafen.kevo.TestApp;
import com.nortafen.kevo.activities.OtherEKeyActivity;
import com.nortafen.kevo.application.Application;
import com.nortafen.sdk.residential.RUniKey;
import com.nortafen.sdk.residential.network.legacy.WebSocketProvider;
import com.nortafen.stubs.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** The lock detail screen (dashboard lock/unlock, eKeys tab, history tab). */
@RunWith(RobolectricTestRunner.class)
public class LockDetailActivityTest {

    /**
     * Set anew by seed before each test: the server, the user's id and the lock's id.
     */
    private CloudServer cloud;
    private String userId;
    private String lockId;

    /**
     * Lock hardware type 1; tests add features, properties, permissions or events before calling
     * open.
     */
    @Before
    public void seed() {
        cloud = TestApp.cloud();
        userId = cloud.addUser("ann@example.com", "Secret123", "Ann", "Lee", true, true);
        lockId = cloud.addLock(userId, "Front door", 1);
    }

    /**
     * Kept so close can stop the screen; it stays null in a test that never opens one.
     */
    private ActivityController<LockDetailActivity> detail;

    /**
     * Stops the screen, as leaving it does, so its command worker's failure timer ends with the test; and the
     * app's 2 s timer after a pause, which would close the next test's WebSocket (the SDK's provider is shared).
     */
    @After
    public void close() {
        if (detail != null) detail.pause().stop().destroy();
        ((Application) RuntimeEnvironment.getApplication()).stopActivityTransitionTimer();
    }

    /** Signs in, loads the keys and opens the lock's detail screen with the intent the lock list builds. */
    private LockDetailActivity open(boolean bluetoothOn) throws Exception {
        // The Bluetooth state is set before the activity is built, so the dashboard sees it when
        // it starts.
        TestApp.signIn("ann@example.com", "Secret123");
        RUniKey.INSTANCE.retrieveKeys();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(bluetoothOn);
        // the SDK's WebSocket singleton outlives each test's Application: the new one opens its own
        WebSocketProvider.getInstance(RuntimeEnvironment.getApplication()).shutdownWebSocketManager();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LockDetailActivity.class);
        intent.putExtra("com.nortafen.kevo.LOCK_UPGRADE_STATUS", false);
        // Takes the first permission the server lists for the lock.
        intent.putExtra("com.nortafen.kevo.LOCK_PERMISSION_ID_KEY", cloud.permissionsOf(lockId).get(0).get("id").getAsString());
        intent.putExtra("com.nortafen.kevo.LOCK_ID_KEY", UUID.fromString(lockId));
        intent.putExtra("com.nortafen.kevo.lock_name_key", "Front door");
        intent.putExtra("com.nortafen.kevo.lock_hardware_type_key", 1);
        detail = Robolectric.buildActivity(LockDetailActivity.class, intent).setup();
        LockDetailActivity activity = detail.get();
        settle(500);
        return activity;
    }

    /** Idles the main looper while the network answers, running the services the app starts. */
    private static void settle(long millis) throws Exception {
        // Works in 100 ms slices, so settle(46_000) makes 460 rounds of running started services
        // and idling.
        for (long t = 0; t < millis; t += 100) {
            TestApp.runStartedServices();
            TestApp.settle(100);
        }
    }

    private static String buttonText(LockDetailActivity activity) {
        return ((TextView) activity.findViewById(R.id.lock_unlock_text)).getText().toString();
    }

    /**
     * Appends every TextView's text in depth-first order, nested ones included, and returns the
     * same list so calls can be chained.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        return out;
    }

    /**
     * Returns the first TextView whose whole text equals the given one, searching depth first, or
     * null if there is none.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    @Test
    public void remoteUnlockReachesTheCloudAndShowsTheNewBoltState() throws Exception {
        cloud.setFeature(lockId, 1, true); // a gateway
        cloud.lock(lockId).addProperty("boltState", "Locked");
        // a year-old bolt state at :59 of its minute, so a lost seconds field makes the age one minute more
        Instant stateTime = Instant.now().minus(365, ChronoUnit.DAYS).truncatedTo(ChronoUnit.MINUTES).minusSeconds(1);
        // Written in UTC with seconds and no zone suffix.
        cloud.lock(lockId).addProperty("boltStateTime", DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
                .withZone(ZoneOffset.UTC).format(stateTime));
        LockDetailActivity activity = open(false);
        // Up to 300 rounds until the app has opened a socket to the server for this user.
        for (int i = 0; i < 300 && cloud.socketCount(userId) == 0; i++) settle(100);
        assertEquals(activity.getString(R.string.locked), buttonText(activity));
        // the age is refreshed every 10 s: read it where the last refresh fell in this same minute
        while (System.currentTimeMillis() % 60_000 < 12_000 || System.currentTimeMillis() % 60_000 >= 58_000) settle(200);
        // Expected age in whole minutes: at 30 s into the minute the gap is 365 days plus 31 s, so
        // 525,600 minutes.
        assertEquals(activity.getString(R.string.update_x_minutes_ago, (System.currentTimeMillis() - stateTime.toEpochMilli()) / 60_000),
                ((TextView) activity.findViewById(R.id.time_stamp_label)).getText().toString());

        // Waits up to 300 rounds for the button to read unlocked.
        activity.findViewById(R.id.lock_unlock_button).performClick();
        for (int i = 0; i < 300 && !buttonText(activity).equals(activity.getString(R.string.unlocked)); i++) settle(100);

        // The first command recorded by the server must carry code 2 and the signed-in user's id.
        JsonObject command = cloud.commands().get(0);
        assertEquals(2, command.get("command").getAsInt());
        assertEquals(userId, command.get("userId").getAsString());
        assertEquals(activity.getString(R.string.unlocked), buttonText(activity));
    }

    @Test
    public void localUnlockWithNoLockInRangeEndsInTheError() throws Exception {
        // With all four permissions granted, the tap starts a scan instead of a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.ACCESS_FINE_LOCATION);
        LockDetailActivity activity = open(true);
        activity.findViewById(R.id.lock_unlock_button).performClick();
        settle(500);
        assertEquals(activity.getString(R.string.searching), buttonText(activity)); // scanning for the lock

        settle(46_000); // the dashboard's 45 s failure delay (a java.util.Timer)
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The expected message is the error format filled with its two inserted strings, searched
        // among every text in the dialog's window.
        assertTrue(texts(dialog.getWindow().getDecorView(), new ArrayList<>()).contains(activity.getString(R.string.unable_to_connect_to_lock,
                activity.getString(R.string.and_location_services_are), activity.getString(R.string.enabled_and_in_range))));
    }

    @Test
    public void eKeysTabCountsActiveAndPendingKeysAndOpensOne() throws Exception {
        // The accepted guest and the lock's existing permission make "2 Active"; the pending admin
        // makes "1 Pending".
        String guest = cloud.addPermission(lockId, "bob@example.com", "Guest", "Accepted", null, null);
        cloud.addPermission(lockId, "cy@example.com", "Admin", "Pending", null, null);
        LockDetailActivity activity = open(false);
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        // Page 1 of the pager is the eKeys tab; the second of settling lets its list load.
        settle(1000);
        RecyclerView list = activity.findViewById(R.id.ekey_list);
        List<String> shown = texts(list, new ArrayList<>());
        assertTrue(shown.contains("2 Active"));
        assertTrue(shown.contains("1 Pending"));

        ((View) find(list, "bob@example.com").getParent()).performClick();
        // Clicking the row that holds the email starts OtherEKeyActivity with that guest's
        // permission id.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OtherEKeyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(guest, next.getStringExtra("com.nortafen.kevo.permission_id_key"));
    }

    @Test
    public void historyShowsTheEventsAndAsksForTheNextPageOnScroll() throws Exception {
        // 45 lock events, one per minute from 10:00 to 10:44, then a 46th at 10:44.
        for (int i = 0; i < 45; i++) cloud.addEvent(lockId, "Lock", "Ann Lee", "", String.format("2024-03-05T10:%02d:00", i));
        cloud.addEvent(lockId, "KeySent", "Ann Lee", "bob@example.com", "2024-03-05T10:44:00"); // a second event of the same second
        LockDetailActivity activity = open(false);
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2);
        // Page 2 of the pager is the history tab.
        settle(1500);
        RecyclerView list = activity.findViewById(R.id.eventlist);
        List<String> shown = texts(list, new ArrayList<>());
        assertTrue(shown.contains("March 5"));
        assertTrue(shown.contains(" at 10:44 AM"));
        assertTrue(shown.contains("eKey Sent"));
        assertTrue(shown.contains("Locked"));
        // the day's header, two pages of 20 events with dividers between them (page 1 is fetched again on resume), the loading footer
        assertEquals(1 + 40 + 39 + 1, list.getAdapter().getItemCount());

        // Scrolling to the loading footer asks for the next page.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        settle(1500);
        // All 46 events with 45 dividers between them, plus the header and the footer, make 93
        // items.
        assertEquals(1 + 46 + 45 + 1, list.getAdapter().getItemCount());
    }
}
