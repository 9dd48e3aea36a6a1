/*
 * Robolectric tests that seed a cloud test server through TestApp, sign a user in, launch the app
 * and check what MainActivity does on sign-out, when the server stops accepting the session, and
 * when lock events build up toward the rate prompt. signIn runs before every test; each test seeds
 * locks or permissions before calling start(), so the first lock-list fetch already sees them.
 * Both forced-logout tests end in one shared check that expects exactly one restart intent with
 * stimulus 1, where a user sign-out carries 0. lovePrompt idles the main looper before it looks up
 * the prompt, so a prompt whose show is still queued is found.
 */
package com.nortafen.kevo.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.nortafen.kevo.LaunchApp;
import com.nortafen.kevo.R;
import com.nortafen.kevo.TestApp;
import com.nortafen.kevo.util.RateAppPreferences;
import com.nortafen.sdk.residential.RUniKey;
import com.nortafen.sdk.residential.persistence.LockInterface;
import com.nortafen.stubs.cloud.CloudServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

/** Around the lock list: sign out, forced logout and the rate prompt. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The screen that start() launched; it stays null until start() runs, and every test calls
     * start() before it touches this field.
     */
    private FragmentActivity home;
    private CloudServer cloud;
    /**
     * Id that addUser returned for the seeded user; issueAuthentication takes it to issue that
     * user a fresh session.
     */
    private String ann;

    /**
     * Every test begins signed in as the same user, with the trailing two addUser flags set to
     * true, which makes start() land on MainActivity rather than SecurityQuestionsActivity.
     */
    @Before
    public void signIn() throws Exception {
        cloud = TestApp.cloud();
        ann = cloud.addUser("ann@example.com", "secret1!", "Ann", "Lee", true, true);
        TestApp.signIn("ann@example.com", "secret1!");
    }

    /**
     * Launches the app for the signed-in user and fails at once if the launcher routed anywhere
     * but the lock list.
     */
    private void start() throws Exception {
        home = (FragmentActivity) TestApp.start();
        assertTrue(home instanceof MainActivity);
        // 500 ms lets the first lock-list fetch finish before the test inspects SDK state.
        TestApp.settle(500);
    }

    @Test
    public void signOutEndsTheSessionAndReturnsToWelcome() throws Exception {
        String front = cloud.addLock(ann, "Front door", 1);
        cloud.addLock(ann, "Back door", 1);
        start();
        // Establishes that the SDK knows the first user's lock, so the later null check shows that
        // sign-out dropped it.
        assertNotNull(RUniKey.INSTANCE.getLock(UUID.fromString(front)));
        // The menu item only opens a confirmation dialog, and the session ends once the dialog's
        // positive button is pressed.
        shadowOf(home).clickMenuItem(R.id.action_sign_out);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.settle(100);
        // The restart is read from the application shadow; the extra's default of -1 makes a
        // missing stimulus fail instead of passing as 0.
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(0, restart.getIntExtra("com.nortafen.kevo.LOGOUT_STIMULUS_KEY", -1));
        assertNull(RUniKey.AccountManager.INSTANCE.getAccount());
        assertTrue(LaunchApp.launch(restart) instanceof MarketingActivity);

        // A second user with a lock of their own signs in on the same app, checking that nothing
        // cached from the first account survives.
        String garage = cloud.addLock(cloud.addUser("bob@example.com", "secret2!", "Bob", "Ray", true, true), "Garage", 1);
        TestApp.signIn("bob@example.com", "secret2!");
        start();
        assertNull(RUniKey.INSTANCE.getLock(UUID.fromString(front)));
        // Set equality requires the garage to be the only lock, so a leftover front or back door
        // would fail the test.
        assertEquals(Set.of(garage), RUniKey.INSTANCE.getLockManager().getLocks().stream()
                .map(LockInterface::getId).collect(Collectors.toSet()));
    }

    @Test
    public void aSessionRefusedToTheLockListRefreshRestartsOnceWithTheDuplicateLoginDialog() throws Exception {
        start();
        // After this fresh authentication the session the app holds is refused by the server.
        cloud.issueAuthentication(ann, null); // Ann signs in on another device
        Instrumentation app = InstrumentationRegistry.getInstrumentation();
        // Pause, stop, restart, start and resume, in the order Android uses when the app goes to
        // the background and comes back; the resume is what triggers the refetch.
        app.callActivityOnPause(home);
        app.callActivityOnStop(home);
        app.callActivityOnRestart(home);
        app.callActivityOnStart(home);
        app.callActivityOnResume(home); // back to the front: the lock list is fetched again
        TestApp.settle(1000);
        landsOnceOnWelcomeWithTheDuplicateLoginDialog();
    }

    @Test
    public void aSessionRefusedToTheRequestClientRestartsOnceWithTheDuplicateLoginDialog() throws Exception {
        // A lock owned by a second user with a pending guest permission for the signed-in user, so
        // the first row of the list is an invitation.
        String lockId = cloud.addLock(cloud.addUser("bob@example.com", "secret2!", "Bob", "Ray", true, true), "Back door", 1);
        cloud.addPermission(lockId, "ann@example.com", "Guest", "Pending", null, null);
        start();
        // The profile request runs before the session is revoked, so only the later accept request
        // meets the refusal.
        TestApp.runNetworkService(); // the home screen's profile request
        TestApp.settle(500);
        cloud.issueAuthentication(ann, null); // Ann signs in on another device
        RecyclerView list = home.findViewById(R.id.lock_list);
        // Without measure and layout the RecyclerView creates no rows and findViewByPosition
        // returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Tapping the pending invitation opens the accept dialog, which is looked up by its
        // fragment tag.
        list.getLayoutManager().findViewByPosition(0).performClick();
        TestApp.settle(200);
        DialogFragment accept = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("ACCEPT_EKEY_DIALOG_TAG");
        ((AlertDialog) accept.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // sent by the request client
        TestApp.settle(100);
        // Runs the queued accept request, which the server refuses with the revoked session.
        TestApp.runNetworkService();
        TestApp.settle(1000);
        landsOnceOnWelcomeWithTheDuplicateLoginDialog();
    }

    /**
     * The second getNextStartedActivity returning null proves that only one restart was started
     * even if several requests fail; the account must be cleared and the welcome screen must show
     * the logged-out dialog.
     */
    private void landsOnceOnWelcomeWithTheDuplicateLoginDialog() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent restart = app.getNextStartedActivity();
        assertEquals(1, restart.getIntExtra("com.nortafen.kevo.LOGOUT_STIMULUS_KEY", -1));
        assertNull(app.getNextStartedActivity());
        assertNull(RUniKey.AccountManager.INSTANCE.getAccount());
        FragmentActivity welcome = (FragmentActivity) LaunchApp.launch(restart);
        assertTrue(welcome instanceof MarketingActivity);
        assertNotNull(welcome.getSupportFragmentManager().findFragmentByTag("com.kevo.unikey.LOGGED_OUT_DIALOG_TAG"));
    }

    @Test
    public void theRatePromptComesAfterFiveLockEventsAndHonoursLaterAndYes() throws Exception {
        start();
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(home);
        // Four broadcasts, one short of the five that show the prompt.
        for (int i = 0; i < 4; i++) broadcasts.sendBroadcast(new Intent("com.nortafen.kevo.LOCK_EVENT"));
        assertNull(lovePrompt());
        broadcasts.sendBroadcast(new Intent("com.nortafen.kevo.LOCK_EVENT"));
        TestApp.settle(100);
        RateAppPreferences prefs = new RateAppPreferences(home);
        // The count lives in RateAppPreferences, so it can be read back from a new instance.
        assertEquals(5, prefs.getNumSuccessfulLockEvents());

        // Taken before the neutral click, as a lower bound for the snooze time stored next.
        long before = System.currentTimeMillis();
        ((AlertDialog) lovePrompt().getDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        TestApp.settle(100);
        // 5 × 24 × 3600 × 1000 = 432,000,000 ms; the L on the last factor makes that final product
        // long.
        assertTrue(prefs.nextTimeToPresent() >= before + 5 * 24 * 3600 * 1000L);
        broadcasts.sendBroadcast(new Intent("com.nortafen.kevo.LOCK_EVENT"));
        assertNull(lovePrompt()); // snoozed

        // Setting the next time to 0 puts it in the past, so the next event may show the prompt
        // again while the count stays above five.
        prefs.setNextTimeToPresent(0);
        broadcasts.sendBroadcast(new Intent("com.nortafen.kevo.LOCK_EVENT"));
        ((AlertDialog) lovePrompt().getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.settle(100);
        // The positive button starts a market URI for the app's own package, read from the
        // activity shadow.
        assertEquals("market://details?id=com.nortafen.kevo", shadowOf(home).getNextStartedActivity().getDataString());
        assertTrue(!prefs.isRateAppDialogEnabled());
    }

    /**
     * Returns the prompt only while its dialog is showing, so a dismissed fragment still in the
     * manager counts as absent.
     */
    private DialogFragment lovePrompt() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment prompt = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag(LoveDialogPresenter.LOVE_KEVO_DIALOG_TAG);
        return prompt != null && prompt.getDialog() != null && prompt.getDialog().isShowing() ? prompt : null;
    }
}
