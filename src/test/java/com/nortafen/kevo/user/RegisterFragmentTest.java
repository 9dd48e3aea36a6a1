/*
 * Opens the registration screen against a test cloud that already holds one account. The form is
 * first submitted with that account's e-mail, which must produce the duplicate-username toast. It
 * is then submitted with a new e-mail, after which the cloud must know the user and the started
 * activity must route to the welcome screen. The register helper fills every field with fixed
 * values except the e-mail, and waits until the create button is enabled again.
 */
package com.nortafen.kevo.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.nortafen.kevo.LaunchApp;
import com.nortafen.kevo.R;
import com.nortafen.kevo.TestApp;
import com.nortafen.kevo.activities.WelcomeActivity;
import com.nortafen.stubs.cloud.CloudServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Create an account on the cloud stand-in, landing on the verify-e-mail gate; a taken e-mail is refused. */
@RunWith(RobolectricTestRunner.class)
public class RegisterFragmentTest {

    @Test
    public void createsAccountAndRefusesADuplicate() throws Exception {
        CloudServer cloud = TestApp.cloud();
        cloud.addUser("taken@example.com", "Secret123", "Bob", "Lee", true, true);
        Activity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        TestApp.settle(0);

        // Every other field matches the later successful attempt, so only the e-mail decides the
        // outcome.
        register(screen, "taken@example.com");
        assertEquals(screen.getString(R.string.DUPLICATE_USERNAME), ShadowToast.getTextOfLatestToast());

        register(screen, "ann@example.com");
        assertNotNull(cloud.userIdOf("ann@example.com"));
        // The intent the screen started is sent through LaunchApp's routing to see where the new
        // account lands.
        assertEquals(WelcomeActivity.class, LaunchApp.launch(shadowOf(screen).getNextStartedActivity()).getClass());
    }

    private static void register(Activity screen, String email) throws InterruptedException {
        ((EditText) screen.findViewById(R.id.first_name)).setText("Ann");
        ((EditText) screen.findViewById(R.id.last_name)).setText("Lee");
        ((EditText) screen.findViewById(R.id.email_address)).setText(email);
        ((EditText) screen.findViewById(R.id.password)).setText("Secret123");
        ((EditText) screen.findViewById(R.id.verify_password)).setText("Secret123");
        // After the click, the loop below polls up to 400 times at 25 ms and ends early as soon as
        // the button is enabled again.
        screen.findViewById(R.id.CreateAccountButton).performClick();
        // the button stays disabled while the request is out
        for (int i = 0; i < 400 && !screen.findViewById(R.id.CreateAccountButton).isEnabled(); i++) TestApp.settle(25);
    }
}
