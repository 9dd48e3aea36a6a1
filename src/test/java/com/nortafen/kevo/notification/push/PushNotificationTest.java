/*
 * Each test signs in a user who owns one lock, starts the app, and then calls the FCM messaging
 * service's callbacks directly. Each effect is checked where it lands: the test cloud server's
 * request headers, the SDK's key database, or the posted notifications. A new token must appear on
 * the next locks request. A data push with the refresh key must make the app fetch keys again. A
 * push with notification fields must be shown on the channel it names.
 */
package com.nortafen.kevo.notification.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.nortafen.kevo.TestApp;
import com.nortafen.sdk.residential.RUniKey;
import com.nortafen.stubs.cloud.CloudServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The FCM service hands tokens, data and notification messages to the app. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    /**
     * Set by signedInService so that each test can add locks and read request headers for the same
     * user it signed in.
     */
    private CloudServer cloud;
    private String userId;

    /**
     * The service is built only after sign-in and app start, so its callbacks act on a live
     * session rather than a signed-out app.
     */
    private FCMNotificationService signedInService() throws Exception {
        cloud = TestApp.cloud();
        userId = cloud.addUser("ann@example.com", "Secret123", "Ann", "Lee", true, true);
        cloud.addLock(userId, "Front door", 1);
        TestApp.signIn("ann@example.com", "Secret123");
        TestApp.start();
        TestApp.settle(1000);
        return Robolectric.buildService(FCMNotificationService.class).create().get();
    }

    @Test
    public void newTokenIsSentWithTheNextLocksRequest() throws Exception {
        FCMNotificationService service = signedInService();
        service.onNewToken("token-42");
        // The token is checked only on the locks request that this second start makes, so this
        // proves the token is kept and attached later, not sent at once.
        TestApp.start();
        TestApp.settle(1000);
        assertEquals("token-42", cloud.lastHeaders("/Users/" + userId + "/Locks").get("x-unikey-ndt"));
    }

    @Test
    public void refreshPushReloadsTheKeys() throws Exception {
        FCMNotificationService service = signedInService();
        // There is one key at sign-in; the second lock is added only on the server, so the local
        // count stays at 1 until something reloads. A count of 2 after the push shows the push
        // caused that reload.
        assertEquals(1, storedKeys());
        cloud.addLock(userId, "Back door", 1);
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm").addData("com.nortafen.refreshKeys", "1").build());
        TestApp.settle(1500);
        assertEquals(2, storedKeys());
    }

    /**
     * Counts the rows of the SDK's key table; try-with-resources closes the cursor even if
     * getCount throws.
     */
    private static int storedKeys() {
        try (android.database.Cursor keys = RUniKey.INSTANCE.getUniKeyDatabase().getKeyInfo()) {
            return keys.getCount();
        }
    }

    @Test
    public void aNotificationPushIsShownOnItsChannel() throws Exception {
        FCMNotificationService service = signedInService();
        // The gcm.n. keys carry the notification's channel id and body, and both must come back
        // unchanged on the posted notification.
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm").addData("gcm.n.e", "1")
                .addData("gcm.n.android_channel_id", "com.nortafen.channel.KeyReceived").addData("gcm.n.body", "Bob sent you an eKey").build());
        TestApp.settle(100);
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // (the push bus is process-wide: earlier tests' Applications have their callbacks on it too)
        assertTrue(shadowOf(manager).getAllNotifications().stream().anyMatch(n -> "com.nortafen.channel.KeyReceived".equals(n.getChannelId())
                && "Bob sent you an eKey".equals(n.extras.getCharSequence(Notification.EXTRA_TEXT).toString())));
    }
}
