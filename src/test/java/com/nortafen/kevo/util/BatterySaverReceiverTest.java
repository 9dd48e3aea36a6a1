/*
 * Gives the signed-in user one accepted Free key from another account, starts the app, and then
 * toggles power-save mode by setting the shadow power manager and sending the system broadcast.
 * After each toggle the helper counts notifications on the battery-saver warning channel. There
 * must be one while power saving is on and none once it is off, so the warning has to be
 * cancelled, not just left showing.
 */
package com.nortafen.kevo.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.nortafen.kevo.TestApp;
import com.nortafen.stubs.cloud.CloudServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Power-save mode with a temporary key shows the battery warning; leaving it hides the warning. */
@RunWith(RobolectricTestRunner.class)
public class BatterySaverReceiverTest {

    @Test
    public void powerSaveWithATemporaryKeyShowsTheWarningUntilItEnds() throws Exception {
        CloudServer cloud = TestApp.cloud();
        String owner = cloud.addUser("owen@example.com", "Secret123", "Owen", "Park", true, true);
        cloud.addUser("ann@example.com", "Secret123", "Ann", "Lee", true, true);
        // The accepted Free permission with no start or end is the only key this user holds.
        cloud.addPermission(cloud.addLock(owner, "Front door", 1), "ann@example.com", "Free", "Accepted", null, null);
        TestApp.signIn("ann@example.com", "Secret123");
        TestApp.start();
        TestApp.settle(1000);

        assertEquals(1, warnings(true));
        assertEquals(0, warnings(false));
    }

    /** Switches power-save mode as the system does and counts the warnings shown. */
    private static long warnings(boolean powerSave) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // The shadow's flag is set before the broadcast, so a receiver that reads isPowerSaveMode
        // when the broadcast arrives sees the new state.
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsPowerSaveMode(powerSave);
        app.sendBroadcast(new Intent(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED));
        TestApp.settle(100);
        // Counts instead of testing for presence, so a duplicate warning on the same channel would
        // fail the first check.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().stream()
                .filter(n -> "com.nortafen.channel.BatterySaverWarning".equals(n.getChannelId())).count();
    }
}
