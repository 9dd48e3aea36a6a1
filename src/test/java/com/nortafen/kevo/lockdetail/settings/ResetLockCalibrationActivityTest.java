/*
 * Checks that resetting a lock's calibration deletes the shared secret stored for it and then
 * offers a troubleshooting page. The test seeds a user and a lock on the CloudServer, signs in,
 * loads keys and writes a secret into the UniKeyDatabase. It then launches
 * ResetLockCalibrationActivity through its start helper, taps reset and reads the secret back.
 * Finally it taps the troubleshooting view and checks which activity that starts.
 */
package com.nortafen.kevo.lockdetail.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.nortafen.kevo.R;
import com.nortafen.kevo.TestApp;
import com.nortafen.kevo.activities.KevoCalibrationWebViewActivity;
import com.nortafen.sdk.residential.RUniKey;
import com.nortafen.kevo.application.ApplicationComponent_Module_ProvidesUniKeyDatabaseFactory;
import com.nortafen.sdk.common.persistence.UniKeyDatabase;
import com.nortafen.stubs.cloud.CloudServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class ResetLockCalibrationActivityTest {

    @Test
    public void resetClearsTheSharedSecretAndOffersTroubleshooting() throws Exception {
        CloudServer cloud = TestApp.cloud();
        String me = cloud.addUser("ann@example.com", "secret1!", "Ann", "Lee", true, true);
        UUID lockId = UUID.fromString(cloud.addLock(me, "Front door", 4));
        TestApp.signIn("ann@example.com", "secret1!");
        RUniKey.INSTANCE.retrieveKeys();
        // The secret is written and read back through this database handle, so the reset has to
        // clear it in the same store the test inspects.
        UniKeyDatabase database = ApplicationComponent_Module_ProvidesUniKeyDatabaseFactory.providesUniKeyDatabase();
        database.upsertSecret(lockId, "c2VjcmV0");

        // A bare Activity acts as the caller, so the intent that start() sends can be captured
        // from its shadow and used to build the real screen.
        Activity caller = Robolectric.buildActivity(Activity.class).create().get();
        ResetLockCalibrationActivity.start(caller, lockId);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ResetLockCalibrationActivity screen = Robolectric.buildActivity(ResetLockCalibrationActivity.class, intent).setup().get();
        screen.findViewById(R.id.button_reset_cal).performClick();
        // 100 ms lets the reset finish before the secret is read; null means no secret remains for
        // the lock.
        TestApp.settle(100);
        assertNull(database.getSecret(lockId));

        View troubleshooting = screen.findViewById(R.id.calibration_troubleshooting);
        // The troubleshooting entry must be visible after the reset, and tapping it must launch
        // the calibration web view activity.
        assertEquals(View.VISIBLE, troubleshooting.getVisibility());
        troubleshooting.performClick();
        assertEquals(KevoCalibrationWebViewActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
