/*
 * Walks one sequence of accounts through the launcher and checks which activity the app ends on
 * for each. With nobody signed in it must open marketing. Each later signIn replaces the previous
 * account. The two boolean flags of each new user decide whether routing stops at welcome, at
 * security questions, or reaches main.
 */
package com.nortafen.kevo.splash;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.nortafen.kevo.LaunchApp;
import com.nortafen.kevo.TestApp;
import com.nortafen.kevo.activities.MainActivity;
import com.nortafen.kevo.activities.MarketingActivity;
import com.nortafen.kevo.activities.SecurityQuestionsActivity;
import com.nortafen.kevo.activities.WelcomeActivity;
import com.nortafen.stubs.cloud.CloudServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The launcher routes by the stored account: signed out, e-mail unconfirmed, questions missing, through. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void routesByAccountState() throws Exception {
        CloudServer cloud = TestApp.cloud();
        assertEquals(MarketingActivity.class, TestApp.start().getClass());

        // Both flags are false, and this account must stop at the welcome gate.
        cloud.addUser("new@example.com", "Secret123", "Ann", "Lee", false, false);
        TestApp.signIn("new@example.com", "Secret123");
        assertEquals(WelcomeActivity.class, TestApp.start().getClass());

        // Only the second flag is false, so the welcome step is passed and security questions come
        // next.
        cloud.addUser("mail@example.com", "Secret123", "Bob", "Lee", true, false);
        TestApp.signIn("mail@example.com", "Secret123");
        assertEquals(SecurityQuestionsActivity.class, TestApp.start().getClass());

        cloud.addUser("done@example.com", "Secret123", "Cy", "Lee", true, true);
        TestApp.signIn("done@example.com", "Secret123");
        Uri route = Uri.parse("unikey://route/other");
        // Launches with a deep-link URI on the launcher intent so the test can check that the same
        // data reaches MainActivity.
        Activity main = LaunchApp.launch(LaunchApp.launcherIntent().setData(route));
        assertEquals(MainActivity.class, main.getClass());
        assertEquals(route, main.getIntent().getData());
    }
}
