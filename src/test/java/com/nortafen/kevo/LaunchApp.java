package com.nortafen.kevo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nortafen.kevo.application.Application;
import com.nortafen.stubs.cloud.CloudServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The start: launches the manifest's MAIN/LAUNCHER activity under Robolectric, with the cloud
 * stand-in behind the app, follows the screen it hands over to, and prints that screen.
 * Run with `mvn -q test -Dtest=LaunchApp` (the name does not end in Test, so a plain test run skips it).
 * It runs with the manifest's Application, as Android starts the app; the tests keep TestApplication.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LaunchApp {

    public static void main(String[] args) {
        // The exit code is 0 only when the start test passes, so scripts can check it.
        System.exit(JUnitCore.runClasses(LaunchApp.class).wasSuccessful() ? 0 : 1);
    }

    /** Starts the launcher and each screen it hands over to; returns the screen the user lands on. */
    public static Activity launch(Intent intent) throws ClassNotFoundException {
        Activity activity = null;
        while (intent != null) {
            // The intent must name an explicit component, otherwise getComponent is null and this
            // throws.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(cls, intent).setup().get();
            // Runs posted work, such as a finish() and the next startActivity, before the screen
            // is checked.
            shadowOf(Looper.getMainLooper()).idle();
            // A screen that finished itself is followed to the one it started. A screen that stays
            // open is where the user lands.
            intent = activity.isFinishing() ? shadowOf(activity).getNextStartedActivity() : null;
        }
        return activity;
    }

    public static Intent launcherIntent() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    @Test
    public void start() throws Exception {
        CloudServer cloud = TestApp.cloud();
        System.out.println("Cloud stand-in at " + cloud.baseUrl());
        Activity screen = launch(launcherIntent());
        System.out.println("Screen: " + screen.getClass().getName() + " \"" + screen.getTitle() + "\"");
        print(screen.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // Hidden and gone views are skipped together with their children.
        if (view.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // Generated ids have no resource name and throw Resources.NotFoundException, which
                // the catch swallows.
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                // an id without a resource name
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Each level is indented two more spaces.
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
