package com.nortafen.kevo.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nortafen.kevo.LaunchApp;
import com.nortafen.kevo.R;
import com.nortafen.kevo.TestApp;
import com.nortafen.kevo.util.RateAppPreferences;
import com.nortafen.sdk.residential.RUniKey;
import com.nortafen.sdk.residential.legacy.DefaultRequestConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Around the lock list: sign out, forced logout (job 31) and the rate prompt (job 32). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private FragmentActivity home;

    @Before
    public void signIn() throws Exception {
        TestApp.cloud().addUser("ann@example.com", "secret1!", "Ann", "Lee", true, true);
        TestApp.signIn("ann@example.com", "secret1!");
    }

    private void start() throws Exception {
        home = (FragmentActivity) TestApp.start();
        assertTrue(home instanceof MainActivity);
        TestApp.settle(500);
    }

    @Test
    public void signOutEndsTheSessionAndReturnsToWelcome() throws Exception {
        start();
        shadowOf(home).clickMenuItem(R.id.action_sign_out);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.settle(100);
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(0, restart.getIntExtra("com.nortafen.kevo.LOGOUT_STIMULUS_KEY", -1));
        assertNull(RUniKey.AccountManager.INSTANCE.getAccount());
        assertTrue(LaunchApp.launch(restart) instanceof MarketingActivity);
    }

    @Test
    public void aForbiddenAnswerRestartsWithTheDuplicateLoginDialog() throws Exception {
        start();
        new DefaultRequestConfig().on403Error(home); // what a 403 answer to the request client calls
        TestApp.settle(100);
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(1, restart.getIntExtra("com.nortafen.kevo.LOGOUT_STIMULUS_KEY", -1));
        FragmentActivity welcome = (FragmentActivity) LaunchApp.launch(restart);
        assertTrue(welcome instanceof MarketingActivity);
        assertNotNull(welcome.getSupportFragmentManager().findFragmentByTag("com.kevo.unikey.LOGGED_OUT_DIALOG_TAG"));
    }

    @Test
    public void theRatePromptComesAfterFiveLockEventsAndHonoursLaterAndYes() throws Exception {
        start();
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(home);
        for (int i = 0; i < 4; i++) broadcasts.sendBroadcast(new Intent("com.nortafen.kevo.LOCK_EVENT"));
        assertNull(lovePrompt());
        broadcasts.sendBroadcast(new Intent("com.nortafen.kevo.LOCK_EVENT"));
        TestApp.settle(100);
        RateAppPreferences prefs = new RateAppPreferences(home);
        assertEquals(5, prefs.getNumSuccessfulLockEvents());

        long before = System.currentTimeMillis();
        ((AlertDialog) lovePrompt().getDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        TestApp.settle(100);
        assertTrue(prefs.nextTimeToPresent() >= before + 5 * 24 * 3600 * 1000L);
        broadcasts.sendBroadcast(new Intent("com.nortafen.kevo.LOCK_EVENT"));
        assertNull(lovePrompt()); // snoozed

        prefs.setNextTimeToPresent(0);
        broadcasts.sendBroadcast(new Intent("com.nortafen.kevo.LOCK_EVENT"));
        ((AlertDialog) lovePrompt().getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.settle(100);
        assertEquals("market://details?id=com.nortafen.kevo", shadowOf(home).getNextStartedActivity().getDataString());
        assertTrue(!prefs.isRateAppDialogEnabled());
    }

    private DialogFragment lovePrompt() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment prompt = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag(LoveDialogPresenter.LOVE_KEVO_DIALOG_TAG);
        return prompt != null && prompt.getDialog() != null && prompt.getDialog().isShowing() ? prompt : null;
    }
}
