/*
 * Picks the first brand and the first product in SelectInstallationGuideActivity, which saves the
 * choice, opens the guide in the browser and finishes. It then resolves the guide's setup route as
 * a browser would, launches it through the launcher, and follows the intents until
 * LockSetupActivity starts; that screen must open on lock naming or on the location permission
 * prompt.
 */
package com.nortafen.kevo.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.nortafen.kevo.LaunchApp;
import com.nortafen.kevo.R;
import com.nortafen.kevo.TestApp;
import com.nortafen.kevo.activities.MainActivity;
import com.nortafen.kevo.locksetup.LockSetupActivity;
import com.nortafen.kevo.locksetup.NameLockForEnrollFragment;
import com.nortafen.kevo.splash.SplashActivity;
import com.nortafen.stubs.cloud.CloudServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelectInstallationGuideActivityTest {

    /**
     * Exact 1080×1920 measure specs and a layout pass make the RecyclerView create rows, which
     * findViewHolderForAdapterPosition needs; the 500 ms settle lets the click take effect.
     */
    private static void clickItem(RecyclerView list, int position) throws InterruptedException {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        TestApp.settle(500);
    }

    @Test
    public void guideStoresTheChoiceOpensTheGuideAndTheRouteBackOpensSetup() throws Exception {
        CloudServer cloud = TestApp.cloud();
        cloud.addUser("ann@example.com", "secret1!", "Ann", "Lee", true, true);
        TestApp.signIn("ann@example.com", "secret1!");
        SelectInstallationGuideActivity guide = Robolectric.buildActivity(SelectInstallationGuideActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectInstallationGuideActivity.class)).setup().get();
        TestApp.settle(300);
        // The product list appears after a brand is chosen, so the two clicks must come in this
        // order.
        clickItem(guide.findViewById(R.id.brandsList), 0);
        clickItem(guide.findViewById(R.id.product_list), 0);

        // The browser intent is read from the application shadow, where the finishing activity's
        // start ends up.
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://guides.nortafen.example/user-guide", browser.getDataString());
        // The selection is saved in the default shared preferences under the lock-selection key,
        // and the test checks that it names the chosen product.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(guide).getString("com.nortafen.kevo.LOCK_SELECTION", "").contains("kevo2"));
        assertTrue(guide.isFinishing());

        // the guide page's link back, as a browser opens it: it starts the launcher, which hands the route on
        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse(guide.getString(R.string.kwikset_setup_lock_route)))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolves the route the way a browser would; the launcher activity must be its first
        // handler.
        List<ResolveInfo> handlers = guide.getPackageManager().queryIntentActivities(route, 0);
        assertEquals(SplashActivity.class.getName(), handlers.get(0).activityInfo.name);
        // Making the intent explicit lets LaunchApp start that handler directly.
        route.setClassName(guide, handlers.get(0).activityInfo.name);
        MainActivity main = (MainActivity) LaunchApp.launch(route);
        Intent setup;
        // Skips the other activities MainActivity starts until the lock setup one is reached.
        do {
            setup = shadowOf(main).getNextStartedActivity();
        } while (!LockSetupActivity.class.getName().equals(setup.getComponent().getClassName()));
        // The route asks setup to open without its cover page.
        assertTrue(setup.getBooleanExtra("com.nortafen.kevo.NO_COVER_KEY", false));

        LockSetupActivity setupScreen = Robolectric.buildActivity(LockSetupActivity.class, setup).setup().get();
        TestApp.settle(300);
        // Runs the pager's pending fragment transactions, so the current fragment is attached
        // before it is checked.
        setupScreen.getSupportFragmentManager().executePendingTransactions();
        // The screen opens either on lock naming or on the location permission prompt, depending
        // on whether the permission is granted.
        assertTrue(setupScreen.pager.getCurrentFragment() instanceof NameLockForEnrollFragment
                || setupScreen.findViewById(R.id.enable_location_permission_button) != null);
    }
}
