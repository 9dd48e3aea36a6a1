/*
 * Drives the account settings screens end to end under Robolectric against a test cloud.
 * openEditDetails signs a user in, stores the profile, walks from the main screen's menu to
 * settings and on to the edit screen, and leaves the cloud and user id in fields. The tests then
 * edit through the real views and check the result in the cloud's stored user, with shows
 * searching a view tree for a text and change filling and submitting the password form. The
 * no-account test skips sign-in, so settings has no profile to load.
 */
package com.nortafen.kevo.accountsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.nortafen.kevo.R;
import com.nortafen.kevo.TestApp;
import com.nortafen.sdk.residential.RUniKey;
import com.nortafen.sdk.residential.network.legacy.NetworkManager;
import com.nortafen.sdk.residential.network.requests.PersistingResponseUserGetProfileRequest;
import com.nortafen.stubs.cloud.CloudServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** Account settings, edit details, change password. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {

    /**
     * Set by openEditDetails so each test can read the saved user back from the cloud after acting
     * on the screen.
     */
    private CloudServer cloud;
    private String userId;

    /** Signs in, lands on the lock list, opens settings from its menu, then "Edit details". */
    private FragmentActivity openEditDetails() throws Exception {
        cloud = TestApp.cloud();
        userId = cloud.addUser("ann@example.com", "Secret123", "Ann", "Lee", true, true);
        TestApp.signIn("ann@example.com", "Secret123");
        // the profile row, as the sign-in gates store it (ProfilePoller)
        NetworkManager.sendRequest(RuntimeEnvironment.getApplication(), new PersistingResponseUserGetProfileRequest(userId));
        // Gives the profile request time to finish before the first activity starts, so settings
        // can show the account's e-mail.
        TestApp.settle(500);
        Activity main = TestApp.start();
        // Robolectric only records the started intent, so the settings activity is built from it
        // by hand, keeping whatever extras the main screen put in.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_app_settings));
        Intent settingsIntent = shadowOf(main).getNextStartedActivity();
        Activity settings = Robolectric.buildActivity(DefaultSettingsActivity.class, settingsIntent).setup().get();
        TestApp.settle(100);
        // shows searches the whole view tree, because the text may sit in a child of the view with
        // that id rather than in the view itself.
        assertTrue(shows(settings.findViewById(R.id.app_version), "3.1.1.33967p"));
        assertTrue(shows(settings.findViewById(R.id.edit_my_account), "ann@example.com"));
        settings.findViewById(R.id.edit_my_account).performClick();
        TestApp.settle(100);
        // The edit screen is likewise built from the intent settings recorded on the click.
        Intent edit = shadowOf(settings).getNextStartedActivity();
        FragmentActivity activity = Robolectric.buildActivity(EditMyDetailActivity.class, edit).setup().get();
        TestApp.settle(300);
        return activity;
    }

    @Test
    public void editDetailsSavesTheNames() throws Exception {
        // After saving, the cloud's stored profile must hold both new names and the screen must
        // finish; a fresh edit screen, built with no intent, must then load the new last name.
        FragmentActivity activity = openEditDetails();
        EditText first = activity.findViewById(R.id.firstNameEditText);
        assertEquals("Ann", first.getText().toString());
        first.setText("Anna");
        ((EditText) activity.findViewById(R.id.lastNameEditText)).setText("Lind");
        activity.findViewById(R.id.saveButton).performClick();
        // 1500 ms covers the save request's round trip before the cloud is read.
        TestApp.settle(1500);
        assertEquals("Anna", cloud.user(userId).getAsJsonObject("profile").get("firstName").getAsString());
        assertEquals("Lind", cloud.user(userId).getAsJsonObject("profile").get("lastName").getAsString());
        assertTrue(activity.isFinishing());
        FragmentActivity again = Robolectric.buildActivity(EditMyDetailActivity.class).setup().get();
        TestApp.settle(300);
        assertEquals("Lind", ((EditText) again.findViewById(R.id.lastNameEditText)).getText().toString());
    }

    @Test
    public void changePasswordStoresTheNewCredentialsAndRefusesAWrongOldOne() throws Exception {
        FragmentActivity activity = openEditDetails();
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        TestApp.settle(100);
        // Session id before any change, so the test can show a successful change replaces the
        // session.
        String oldAuth = RUniKey.INSTANCE.getAuthenticationService().getSessionAuthentication().getId();

        // A wrong current password must fail with the save-failure toast and leave the cloud's
        // password unchanged.
        change(activity, "Wrong1234", "Better456");
        assertEquals(activity.getString(R.string.save_changes_failure), ShadowToast.getTextOfLatestToast());
        assertEquals("Secret123", cloud.user(userId).get("password").getAsString());

        change(activity, "Secret123", "Better456");
        assertEquals("Better456", cloud.user(userId).get("password").getAsString());
        assertTrue(!oldAuth.equals(RUniKey.INSTANCE.getAuthenticationService().getSessionAuthentication().getId()));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingsWithNoAccountWarnsAndCloses() throws Exception {
        // Only a cloud and no sign-in: settings finds no account, toasts and finishes during
        // setup.
        TestApp.cloud();
        Activity settings = Robolectric.buildActivity(DefaultSettingsActivity.class).setup().get();
        assertEquals(settings.getString(R.string.unable_to_locate_account), ShadowToast.getTextOfLatestToast());
        assertTrue(settings.isFinishing());
    }

    /**
     * True when the view is a TextView whose text equals the given one exactly, or a ViewGroup
     * with such a TextView anywhere below it; any other view gives false.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView) return ((TextView) view).getText().toString().equals(text);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }

    /**
     * Types the new password twice so the verify field always matches, leaving the old password as
     * the only thing that can fail, then submits and waits for the round trip.
     */
    private static void change(Activity activity, String old, String next) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.current_password)).setText(old);
        ((EditText) activity.findViewById(R.id.new_password)).setText(next);
        ((EditText) activity.findViewById(R.id.verify_new_password)).setText(next);
        activity.findViewById(R.id.update_password).performClick();
        TestApp.settle(1500);
    }
}
