/*
 * Starts the app with no session so that it shows the marketing carousel, clicks through every
 * page to reach the login screen, and then signs in twice through the form. A wrong password must
 * produce the failure toast. The right one must lead to a restart intent that routes to the main
 * activity. The signIn helper fills the fields, clicks, and waits for the progress dialog to go
 * away, so each assertion sees a finished request.
 */
package com.nortafen.kevo.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.nortafen.kevo.LaunchApp;
import com.nortafen.kevo.R;
import com.nortafen.kevo.TestApp;
import com.nortafen.kevo.activities.MainActivity;
import com.nortafen.stubs.cloud.CloudServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Sign in from the welcome carousel against the cloud stand-in; a wrong password is refused. */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

    @Test
    public void signsInFromTheCarouselAndRestartsIntoRouting() throws Exception {
        CloudServer cloud = TestApp.cloud();
        cloud.addUser("ann@example.com", "Secret123", "Ann", "Lee", true, true);
        Activity marketing = TestApp.start();
        // continue steps through every page of the carousel; the last one goes on to sign-in
        ViewPager pager = marketing.findViewById(R.id.pager);
        FragmentManager pages = ((FragmentActivity) marketing).getSupportFragmentManager();
        // Each pass checks that the pager is on the expected index and that nothing has been
        // started yet, so only a click on the last page may leave the carousel.
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            assertEquals(page, pager.getCurrentItem());
            assertNull(shadowOf(marketing).getNextStartedActivity());
            // The tag follows FragmentPagerAdapter's android:switcher:<pager id>:<position> form,
            // which picks out the fragment shown at this position.
            pages.findFragmentByTag("android:switcher:" + R.id.pager + ":" + page).requireView()
                    .findViewById(R.id.welcome_continue_button).performClick();
            // Idling the main looper lets the click's page change run before the next pass checks
            // the index.
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent login = shadowOf(marketing).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login activity is built from the captured intent, so it starts exactly as the
        // carousel asked.
        Activity screen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        TestApp.settle(0);

        signIn(screen, "ann@example.com", "wrong");
        assertEquals(screen.getString(R.string.signin_unsuccessful), ShadowToast.getTextOfLatestToast());

        signIn(screen, "ann@example.com", "Secret123");
        // Started intents queue up, and the ones without a component are skipped until the restart
        // intent appears.
        Intent restart = shadowOf(screen).getNextStartedActivity();
        while (restart.getComponent() == null) restart = shadowOf(screen).getNextStartedActivity(); // the notification permission request
        assertEquals(MainActivity.class, LaunchApp.launch(restart).getClass());
    }

    private static void signIn(Activity screen, String email, String password) throws InterruptedException {
        ((EditText) screen.findViewById(R.id.sign_in_email_address_input)).setText(email);
        ((EditText) screen.findViewById(R.id.sign_in_password_input)).setText(password);
        screen.findViewById(R.id.sign_in_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the progress dialog stays up while the request is out
        FragmentManager fragments = ((FragmentActivity) screen).getSupportFragmentManager();
        // Polls up to 400 times at 25 ms each, about 10 seconds, and stops early once the dialog
        // fragment is gone. If it never goes, the loop just ends and the caller asserts on
        // whatever state is left.
        for (int i = 0; i < 400 && fragments.findFragmentByTag("DEFAULT_PROGRESS_DIALOG_TAG") != null; i++) TestApp.settle(25);
    }
}
