/*
 * Drives the lock settings screen under Robolectric against the CloudServer from TestApp.cloud().
 * openSettings seeds an owner and a lock, signs in, loads keys and launches LockSettingActivity
 * with the extras the lock detail screen passes, keeping the lock and permission ids in fields for
 * later checks. Each test acts through views, dialogs or menu items, lets queued work run with
 * TestApp.settle, then reads the result back from the cloud or the screen. Work handed to
 * NetworkService or LockUpdateActivity does not run by itself, so the tests pull the started
 * intent from the shadow and run it by hand.
 */
package com.nortafen.kevo.lockdetail.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.nortafen.kevo.R;
import com.nortafen.kevo.TestApp;
import com.nortafen.kevo.lockupdate.LockUpdateActivity;
import com.nortafen.sdk.residential.RUniKey;
import com.nortafen.sdk.residential.network.legacy.NetworkService;
import com.nortafen.stubs.cloud.CloudServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.shadows.ShadowDialog;

import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class LockSettingActivityTest {

    /**
     * Set by openSettings; a test must call it before reading these fields.
     */
    private CloudServer cloud;
    private String lockId;
    private String permissionId;

    /** An owner signed in with the lock's keys loaded; the settings screen started as the lock detail starts it. */
    private LockSettingActivity openSettings(boolean withFirmware) throws Exception {
        cloud = TestApp.cloud();
        String me = cloud.addUser("ann@example.com", "secret1!", "Ann", "Lee", true, true);
        lockId = cloud.addLock(me, "Front door", withFirmware ? 5 : 1); // 5: the phone scans for it
        // Only the firmware case registers a firmware version on the cloud, which the update
        // screen later requests from /Locks/<id>/Firmwares.
        if (withFirmware) cloud.setFirmware(lockId, "9.9.9", "aW1hZ2U=", "Y2VydA==");
        // This is the first permission the cloud lists for the new lock; its id goes to the screen
        // and is looked up again to check the rename and the revoke.
        permissionId = cloud.permissionsOf(lockId).get(0).get("id").getAsString();
        TestApp.signIn("ann@example.com", "secret1!");
        // Keys are fetched into the RUniKey singleton before the activity is built.
        RUniKey.INSTANCE.retrieveKeys();
        // The lock id travels as a UUID and the permission and user ids as strings;
        // LOCK_UPGRADE_STATUS mirrors whether firmware was registered.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LockSettingActivity.class)
                .putExtra("com.nortafen.kevo.LOCK_UPGRADE_STATUS", withFirmware)
                .putExtra("com.nortafen.kevo.lock_id_key", UUID.fromString(lockId))
                .putExtra("com.nortafen.kevo.lock_name_key", "Front door")
                .putExtra("com.nortafen.kevo.permission_id_key", permissionId)
                .putExtra("com.nortafen.kevo.permission_user_id_key", me);
        // setup() takes the activity through create, start, resume and visible in one call; settle
        // then lets work posted during startup run.
        LockSettingActivity activity = Robolectric.buildActivity(LockSettingActivity.class, intent).setup().get();
        TestApp.settle(100);
        return activity;
    }

    /**
     * Rows are read by position: child 0 of a row is a ViewGroup of text lines and child 1 is the
     * action view that clickAction taps; index 1 is the line the tests compare with the stored
     * value.
     */
    private static String line(View row, int index) {
        return ((TextView) ((ViewGroup) ((ViewGroup) row).getChildAt(0)).getChildAt(index)).getText().toString();
    }

    private static void clickAction(View row) {
        ((ViewGroup) row).getChildAt(1).performClick();
    }

    @Test
    public void renamesTheLock() throws Exception {
        LockSettingActivity activity = openSettings(false);
        View nameRow = activity.findViewById(R.id.edit_lock_name_row);
        assertEquals("Front door", line(nameRow, 1));
        assertEquals(lockId, line(activity.findViewById(R.id.lock_id_row), 1));
        // Only the "v" prefix is checked, so the test does not depend on the version number
        // itself.
        assertTrue(line(activity.findViewById(R.id.software_row), 1).startsWith("v"));

        clickAction(nameRow);
        // The rename dialog is the latest dialog shown, and its text field and positive button are
        // driven directly.
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_ekey_name_field)).setText("Back door");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // 1500 ms gives the rename time to reach the cloud and the row time to redraw.
        TestApp.settle(1500);

        assertEquals("Back door", cloud.permission(permissionId).get("name").getAsString());
        assertEquals("Back door", line(nameRow, 1));
    }

    @Test
    public void deletesTheLockOnceConfirmed() throws Exception {
        LockSettingActivity activity = openSettings(false);
        // The delete item is passed straight to onOptionsItemSelected instead of opening the
        // options menu.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to delete this lock?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.settle(100);

        // Other services may have started first, so the queue is drained until the status-change
        // intent appears; if it never does, getNextStartedService returns null and getAction
        // throws, failing the test.
        Intent revoke;
        do {
            revoke = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!"com.nortafen.kevo.LOCK_STATUS_CHANGE_ACTION".equals(revoke.getAction()));
        // Robolectric records started services without running them, so NetworkService handles the
        // intent synchronously here.
        Robolectric.buildIntentService(NetworkService.class, revoke).create().handleIntent();
        TestApp.settle(1500);
        // The delete shows up on the cloud as the permission's status turning to Revoked.
        assertEquals("Revoked", cloud.permission(permissionId).get("status").getAsString());
    }

    @Test
    public void updateFetchesTheFirmwareAndScansForTheLock() throws Exception {
        // Bluetooth permissions and an enabled adapter are set before the screen opens so that the
        // scan at the end can start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        LockSettingActivity activity = openSettings(true);
        View softwareRow = activity.findViewById(R.id.software_row);
        assertEquals(activity.getString(R.string.UPDATE_AVAILABLE), line(softwareRow, 1));
        clickAction(softwareRow);
        TestApp.settle(200);

        // Robolectric only records the started activity, so LockUpdateActivity is built from the
        // captured intent.
        Intent update = shadowOf(activity).getNextStartedActivity();
        assertEquals(LockUpdateActivity.class.getName(), update.getComponent().getClassName());
        LockUpdateActivity screen = Robolectric.buildActivity(LockUpdateActivity.class, update).setup().get();
        TestApp.settle(2000);
        // A recorded header set for the firmware path shows the update screen fetched the firmware
        // within the 2000 ms settle.
        assertNotNull(cloud.lastHeaders("/Locks/" + lockId + "/Firmwares"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.Update).getVisibility());

        screen.findViewById(R.id.Update).performClick(); // the start-video page: the scan a lock would answer
        TestApp.runStartedServices();
        ShadowBluetoothLeScanner scanner = shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
        // Polls in 50 ms steps for at most 100 rounds, about 5 s, and stops as soon as any scan
        // callback is registered with the LE scanner.
        for (int i = 0; i < 100 && scanner.getScanCallbacks().isEmpty(); i++) TestApp.settle(50);
        assertFalse(scanner.getScanCallbacks().isEmpty());
    }

    @Test
    public void updateForALockNotStoredClosesTheScreen() throws Exception {
        // This seeds and signs in a user, but the random UUID below matches no lock that was
        // added.
        openSettings(false);
        Intent update = new Intent(RuntimeEnvironment.getApplication(), LockUpdateActivity.class)
                .putExtra("com.nortafen.kevo.LOCK_ID_KEY", UUID.randomUUID());
        // destroy() runs before isFinishing is read; the assertion expects the screen to have
        // finished itself for the unknown id.
        assertTrue(Robolectric.buildActivity(LockUpdateActivity.class, update).setup().destroy().get().isFinishing());
    }
}
