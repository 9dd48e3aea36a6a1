/*
 * Builds a test cloud where an owner shares two locks with a second user: one key is limited to
 * tomorrow's weekday and the other has a validity that ended in the past. It then signs that user
 * in and starts the app. Each key is sent for verification in turn, and the helper reads the text
 * of the notification posted on the channel the test expects. Each check therefore passes only if
 * the failure reached its own channel with its own wording.
 */
package com.nortafen.kevo.notification.local;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.nortafen.kevo.TestApp;
import com.nortafen.sdk.residential.network.legacy.NetworkManager;
import com.nortafen.sdk.residential.legacy.KevoLockVerifyPermissionRequest;
import com.nortafen.stubs.cloud.CloudServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.List;
import java.util.UUID;

/** A failed key verification shows the notification its sub-status names. */
@RunWith(RobolectricTestRunner.class)
public class KeyVerificationFailureTest {

    @Test
    public void outsideScheduleThenExpired() throws Exception {
        CloudServer cloud = TestApp.cloud();
        String owner = cloud.addUser("owen@example.com", "Secret123", "Owen", "Park", true, true);
        cloud.addUser("ann@example.com", "Secret123", "Ann", "Lee", true, true);
        String front = cloud.addLock(owner, "Front door", 1), back = cloud.addLock(owner, "Back door", 1);
        // java.time numbers weekdays Monday=1 to Sunday=7, and % 7 turns Sunday into 0 for the
        // cron day field; on a Saturday, tomorrow is 7 % 7 = 0. Because the window covers only
        // tomorrow, verifying today falls outside it.
        int tomorrow = LocalDate.now().plusDays(1).getDayOfWeek().getValue() % 7;
        String scheduled = cloud.addPermission(front, "ann@example.com", "TimeLimited", "Accepted", "0 0 * * " + tomorrow, "59 23 * * " + tomorrow);
        String temporary = cloud.addPermission(back, "ann@example.com", "Free", "Accepted", null, null);
        // A validTo already in the past turns this unscheduled Free key into one that has expired.
        cloud.permission(temporary).addProperty("validTo", "2020-01-01T00:00:00");
        TestApp.signIn("ann@example.com", "Secret123");
        TestApp.start();
        TestApp.settle(1000);

        assertTrue(verify(front, scheduled, "com.nortafen.channel.KeyOutsideSchedule").contains("\"Front door\" from Owen Park was used outside its schedule"));
        Thread.sleep(5100); // the receiver drops failures less than 5 s apart
        assertTrue(verify(back, temporary, "com.nortafen.channel.KeyExpired").contains("has expired"));
    }

    /** Sends the verification as the lock list does and returns the text shown on the channel. */
    private static String verify(String lockId, String permissionId, String channel) throws InterruptedException {
        // The request completes asynchronously, so the settle below gives the app time to post its
        // notification before the notification manager is read.
        NetworkManager.sendRequest(RuntimeEnvironment.getApplication(), new KevoLockVerifyPermissionRequest(UUID.fromString(lockId), permissionId, ""));
        TestApp.settle(1000);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(manager).getAllNotifications();
        // Takes the first notification on the given channel, or an empty string if none was
        // posted, so a missing notification fails the contains check instead of throwing.
        return all.stream().filter(n -> channel.equals(n.getChannelId())).findFirst()
                .map(n -> n.extras.getCharSequence(Notification.EXTRA_TEXT).toString()).orElse("");
    }
}
