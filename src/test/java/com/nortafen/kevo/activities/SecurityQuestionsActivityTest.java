/*
 * Signs in a user whose last addUser flag is false, so launch lands on SecurityQuestionsActivity,
 * then drives the form through the network service. A two-letter first answer must be refused with
 * the form still usable, and a valid set must reach the server as three stored answers. Last, the
 * screen must start MainActivity after a delay that the test advances the main looper through.
 */
package com.nortafen.kevo.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.nortafen.kevo.LaunchApp;
import com.nortafen.kevo.R;
import com.nortafen.kevo.TestApp;
import com.nortafen.stubs.cloud.CloudServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The security-questions gate: three answers go to the stand-in (a too-short one is refused), then the app restarts. */
@RunWith(RobolectricTestRunner.class)
public class SecurityQuestionsActivityTest {

    @Test
    public void sendsThreeAnswersAndRefusesAShortOne() throws Exception {
        CloudServer cloud = TestApp.cloud();
        String userId = cloud.addUser("ann@example.com", "Secret123", "Ann", "Lee", true, false);
        TestApp.signIn("ann@example.com", "Secret123");
        Activity screen = TestApp.start();
        assertEquals(SecurityQuestionsActivity.class, screen.getClass());
        // Up to 400 rounds of 25 ms, about 10 s, running the network service until the loaded
        // questions make the form visible.
        for (int i = 0; i < 400 && screen.findViewById(R.id.question_form).getVisibility() != View.VISIBLE; i++) {
            TestApp.runNetworkService();
            TestApp.settle(25);
        }

        // "ab" is refused: the first field gets an error and the submit button stays enabled for a
        // retry.
        answer(screen, "ab");
        assertNotNull(((EditText) screen.findViewById(R.id.answer1)).getError());
        assertTrue(screen.findViewById(R.id.submit_button).isEnabled());

        answer(screen, "Rex");
        // The progress view turns visible once the submission is under way, so the server's
        // answers are checked only after that.
        for (int i = 0; i < 400 && screen.findViewById(R.id.progress).getVisibility() != View.VISIBLE; i++) {
            TestApp.runNetworkService();
            TestApp.settle(25);
        }
        assertEquals(3, cloud.user(userId).getAsJsonArray("securityAnswers").size());

        // Up to 20 rounds, each moving the main looper 5 s ahead, until the screen has queued its
        // next activity.
        for (int i = 0; i < 20 && shadowOf(screen).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            TestApp.settle(500);
        }
        assertEquals(MainActivity.class, LaunchApp.launch(shadowOf(screen).getNextStartedActivity()).getClass());
    }

    /**
     * Fills all three answers and submits; only the first answer varies between calls.
     */
    private static void answer(Activity screen, String first) {
        ((EditText) screen.findViewById(R.id.answer1)).setText(first);
        ((EditText) screen.findViewById(R.id.answer2)).setText("Paris");
        ((EditText) screen.findViewById(R.id.answer3)).setText("Blue");
        screen.findViewById(R.id.submit_button).performClick();
    }
}
