/*
 * Covers the verify-e-mail gate two ways: through WelcomeActivity, where a resend must reach the
 * cloud once and a confirmation must, by polling, restart the app onto MainActivity; and directly
 * on ProfilePoller, whose initialize must begin polling when a later call finds a signed-in
 * account though an earlier one found none.
 */
package com.nortafen.kevo.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.nortafen.kevo.LaunchApp;
import com.nortafen.kevo.R;
import com.nortafen.kevo.TestApp;
import com.nortafen.kevo.util.ProfilePoller;
import com.nortafen.sdk.residential.network.legacy.accounts.Account;
import com.nortafen.stubs.cloud.CloudServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The verify-e-mail gate: resend reaches the stand-in; once the e-mail is confirmed, polling restarts the app. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void resendsTheEmailAndRestartsOnceConfirmed() throws Exception {
        CloudServer cloud = TestApp.cloud();
        // The fifth argument false makes start() land on WelcomeActivity, as the next assertion
        // checks.
        String userId = cloud.addUser("ann@example.com", "Secret123", "Ann", "Lee", false, true);
        TestApp.signIn("ann@example.com", "Secret123");
        Activity screen = TestApp.start();
        assertEquals(WelcomeActivity.class, screen.getClass());

        screen.findViewById(R.id.resend_verify_email_button).performClick();
        // Waits up to 400 × 25 ms, about 10 s, since the toast appears only once the resend
        // request has returned.
        for (int i = 0; i < 400 && !"Sent email successfully.".equals(ShadowToast.getTextOfLatestToast()); i++) TestApp.settle(25);
        assertEquals(1, cloud.confirmationEmailsSent(userId));

        cloud.confirmEmail(userId);
        // Each round moves the main looper's clock 5 s so delayed poll checks fire, then lets
        // requests finish; at most 20 rounds, ending once an activity start is recorded.
        for (int i = 0; i < 20 && shadowOf(screen).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            TestApp.settle(500);
        }
        assertEquals(MainActivity.class, LaunchApp.launch(shadowOf(screen).getNextStartedActivity()).getClass());
    }

    @Test
    public void pollingStartsOnceAnAccountIsSignedInAfterAStartWithoutOne() throws Exception {
        TestApp.cloud().addUser("ann@example.com", "Secret123", "Ann", "Lee", false, true);
        List<Account> updates = new ArrayList<>();
        // Collects every account update the poller reports.
        ProfilePoller poller = new ProfilePoller(updates::add);
        poller.initialize(RuntimeEnvironment.getApplication());
        TestApp.signIn("ann@example.com", "Secret123");
        poller.initialize(RuntimeEnvironment.getApplication());
        // One update in total shows the first initialize, with nobody signed in, reported nothing
        // and the second reported once.
        assertEquals(1, updates.size());
    }
}
