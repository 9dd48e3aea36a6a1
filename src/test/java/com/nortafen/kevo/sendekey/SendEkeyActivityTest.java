/*
 * Drives the send-eKey wizard page by page inside one activity, started from the routing intent
 * for a lock the signed-in user owns. Each step clicks continue on whichever page is current, then
 * settles so that the next page is in place before it is looked up. The test enters a recipient,
 * chooses a scheduled key on two weekdays with start and end times, adds a message and sends. It
 * then reads the pending permission that the test cloud recorded and the confirmation dialog's
 * text.
 */
package com.nortafen.kevo.sendekey;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.nortafen.kevo.R;
import com.nortafen.kevo.TestApp;
import com.nortafen.kevo.fragments.sendekey.dagger.NativeSendEkeyIntentProvider;
import com.nortafen.sdk.residential.RUniKey;
import com.nortafen.stubs.cloud.CloudServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.UUID;

/** Sending an eKey, started with the intent the lock detail's "send key" menu builds. */
@RunWith(RobolectricTestRunner.class)
public class SendEkeyActivityTest {

    /**
     * Resolves the fragment at the pager's current index each time it is called, so callers must
     * call it again after every step instead of holding on to an earlier result.
     */
    private static View page(SendEkeyActivity activity) {
        ViewPager pager = activity.findViewById(R.id.pager);
        return ((SendEkeyFragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    @Test
    public void refusesAnInvalidEmailThenSendsAScheduledKey() throws Exception {
        CloudServer cloud = TestApp.cloud();
        String me = cloud.addUser("ann@example.com", "Secret123", "Ann", "Lee", true, true);
        String lockId = cloud.addLock(me, "Front door", 1);
        TestApp.signIn("ann@example.com", "Secret123");
        // Fills local storage with the user's keys before the activity opens on that lock id.
        RUniKey.INSTANCE.retrieveKeys();
        TestApp.settle(300);
        SendEkeyActivity activity = Robolectric.buildActivity(SendEkeyActivity.class, new NativeSendEkeyIntentProvider()
                .getRoutingIntent(RuntimeEnvironment.getApplication(), UUID.fromString(lockId))).setup().get();
        TestApp.settle(100);

        EditText email = page(activity).findViewById(R.id.email_field);
        // This address must be refused with the invalid-address error, and the page must stay put,
        // since the same field is corrected and continued next.
        email.setText("bob@example");
        page(activity).findViewById(R.id.continue_btn).performClick();
        assertEquals(activity.getString(R.string.invalid_email_address_msg), email.getError().toString());
        email.setText("bob@example.com");
        page(activity).findViewById(R.id.continue_btn).performClick();
        TestApp.settle(100);

        page(activity).findViewById(R.id.ekey_type_scheduled).performClick();
        page(activity).findViewById(R.id.continue_btn).performClick();
        TestApp.settle(100);

        // The expected day field 1|3 below shows that a child's index in this row equals its cron
        // day number, so children 1 and 3 are Monday and Wednesday.
        View schedule = page(activity);
        ViewGroup days = schedule.findViewById(R.id.schedule_days);
        ((CheckBox) days.getChildAt(1)).setChecked(true);
        ((CheckBox) days.getChildAt(3)).setChecked(true);
        TimePicker start = schedule.findViewById(R.id.schedule_start_time), end = schedule.findViewById(R.id.schedule_end_time);
        // The times become the first two cron fields, minute then hour: 9:30 gives "30 9" and
        // 17:00 gives "0 17". The checked days are then joined by | into the last field.
        start.setHour(9);
        start.setMinute(30);
        end.setHour(17);
        end.setMinute(0);
        schedule.findViewById(R.id.continue_btn).performClick();
        TestApp.settle(100);

        ((EditText) page(activity).findViewById(R.id.optional_message)).setText("Welcome");
        page(activity).findViewById(R.id.send_ekey_btn).performClick();
        TestApp.settle(1500);

        // Picks the first permission on the lock whose status is Pending, which is the key just
        // sent; get() throws if the send left none.
        JsonObject sent = cloud.permissionsOf(lockId).stream()
                .filter(p -> "Pending".equals(p.get("status").getAsString())).findFirst().get();
        assertEquals("bob@example.com", sent.getAsJsonObject("grantee").get("username").getAsString());
        assertEquals("TimeLimited", sent.get("type").getAsString());
        assertEquals("30 9 * * 1|3", sent.get("start").getAsString());
        assertEquals("0 17 * * 1|3", sent.get("end").getAsString());
        assertEquals("Welcome", sent.get("message").getAsString());
        // The confirmation dialog's message is formatted from the recipient's e-mail and the
        // lock's name.
        assertEquals(activity.getString(R.string.ekey_sent_to, "bob@example.com", "Front door"),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }
}
