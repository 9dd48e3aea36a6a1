package com.nortafen.kevo.activities;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;

import com.nortafen.kevo.R;
import com.nortafen.kevo.TestApp;
import com.nortafen.sdk.residential.RUniKey;
import com.nortafen.stubs.cloud.CloudServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.UUID;

/** The settings of my own eKey and of an eKey I granted. */
@RunWith(RobolectricTestRunner.class)
public class EKeySettingsTest {

    private CloudServer cloud;
    private String lockId;
    private String bob;

    @Before
    public void seed() {
        cloud = TestApp.cloud();
        String ann = cloud.addUser("ann@example.com", "Secret123", "Ann", "Lee", true, true);
        bob = cloud.addUser("bob@example.com", "Secret123", "Bob", "Ray", true, true);
        lockId = cloud.addLock(ann, "Front door", 1);
    }

    /** Signs in, loads the keys and opens the screen with the extras the lock detail / eKeys tab put in. */
    private <T extends BaseEKeySettingsActivity> T open(Class<T> screen, String user, String permissionId) throws Exception {
        TestApp.signIn(user, "Secret123");
        RUniKey.INSTANCE.retrieveKeys();
        TestApp.settle(300);
        // The lock id goes in as a UUID and the permission id as a string; the permission user
        // extra is the guest for both screens.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("com.nortafen.kevo.lock_id_key", UUID.fromString(lockId))
                .putExtra("com.nortafen.kevo.permission_id_key", permissionId)
                .putExtra("com.nortafen.kevo.permission_user_id_key", bob);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        TestApp.settle(100);
        return activity;
    }

    private static String text(View row) {
        return ((TextView) ((ViewGroup) ((ViewGroup) row).getChildAt(0)).getChildAt(1)).getText().toString();
    }

    private static void clickAction(View row) {
        ((ViewGroup) row).getChildAt(1).performClick();
    }

    @Test
    public void renamesMyKey() throws Exception {
        String key = cloud.addPermission(lockId, "bob@example.com", "Guest", "Accepted", null, null);
        MyEKeyActivity activity = open(MyEKeyActivity.class, "bob@example.com", key);
        View nameRow = activity.findViewById(R.id.ekey_name_row);
        // Before any rename, the guest's key shows the lock's name.
        assertEquals("Front door", text(nameRow));

        clickAction(nameRow);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_ekey_name_field)).setText("Ann's door");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.settle(1500);

        assertEquals("Ann's door", cloud.permission(key).get("name").getAsString());
        assertEquals("Ann's door", text(nameRow));
    }

    @Test
    public void changesTheScheduleOfAKeyIGranted() throws Exception {
        // The start and end are cron-style minute, hour and weekday fields with weekday 1 only, so
        // the key runs from 8:00 to 12:00.
        String key = cloud.addPermission(lockId, "bob@example.com", "TimeLimited", "Accepted", "0 8 * * 1", "0 12 * * 1");
        OtherEKeyActivity activity = open(OtherEKeyActivity.class, "ann@example.com", key);
        View typeRow = activity.findViewById(R.id.ekey_type_row);

        clickAction(typeRow);
        // Checking child 5 of the day list adds weekday 5. Both start and end then become 1|5,
        // matching Mondays and Fridays in the row text.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((CheckBox) ((ViewGroup) dialog.findViewById(R.id.schedule_days)).getChildAt(5)).setChecked(true);
        TimePicker end = dialog.findViewById(R.id.schedule_end_time);
        // 18:15 is written back as minute 15 and hour 18, giving 15 18 * * 1|5, and shows as 6:15
        // PM in the row.
        end.setHour(18);
        end.setMinute(15);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.settle(1500);

        assertEquals("0 8 * * 1|5", cloud.permission(key).get("start").getAsString());
        assertEquals("15 18 * * 1|5", cloud.permission(key).get("end").getAsString());
        assertEquals("Scheduled from 8:00 AM to 6:15 PM on Mondays and Fridays", text(typeRow));
    }

    @Test
    public void revokesAKeyIGranted() throws Exception {
        String key = cloud.addPermission(lockId, "bob@example.com", "Guest", "Accepted", null, null);
        OtherEKeyActivity activity = open(OtherEKeyActivity.class, "ann@example.com", key);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to delete this eKey?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.settle(100);
        // Robolectric only records started services, so they are run here before the cloud record
        // is checked for the Revoked status.
        TestApp.runStartedServices();
        TestApp.settle(1500);

        assertEquals("Revoked", cloud.permission(key).get("status").getAsString());
    }
}
