/*
 * Opens help from the lock list's menu and rebuilds the started intent as DefaultHelpActivity. It
 * then taps each link and checks the intent it starts: a browser view of the support URL, a guide
 * URL that parses as a URI with the expected host, and the licences activity by component.
 */
package com.nortafen.kevo.help;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;
import com.nortafen.kevo.R;
import com.nortafen.kevo.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.net.URI;

/** Help, opened from the lock list's menu, opens its pages in the browser and the licences screen. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    @Test
    public void helpOpensAGuideLinkAndTheLicences() throws Exception {
        TestApp.cloud().addUser("ann@example.com", "Secret123", "Ann", "Lee", true, true);
        TestApp.signIn("ann@example.com", "Secret123");
        Activity main = TestApp.start();
        // Calls the handler directly with a fake menu item, so no options menu has to be inflated.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_help));
        // The intent the lock list started is replayed into a built help activity.
        Activity help = Robolectric.buildActivity(DefaultHelpActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TestApp.settle(100);

        help.findViewById(R.id.support_center).performClick();
        Intent page = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The support link opens the string resource unchanged.
        assertEquals(help.getString(R.string.support_center_url), page.getDataString());

        help.findViewById(R.id.user_guides).performClick();
        // a working link: a URI with no unfilled format slot (URI.create refuses "%1$s")
        assertEquals("guides.nortafen.example", URI.create(shadowOf(help).getNextStartedActivity().getDataString()).getHost());

        help.findViewById(R.id.open_source_licenses).performClick();
        // The licences screen is matched by the class name of the started component.
        assertEquals(OssLicensesMenuActivity.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
    }
}
