/*
 * Exercises the home screen's lock list. seed() creates a user on the CloudServer before each
 * test; each test adds locks or permissions, then home() signs in, launches the app, checks that
 * MainActivity came up and waits for the list to load. Rows are forced into existence by measuring
 * and laying out the RecyclerView, then read or clicked. Actions that hand work to NetworkService
 * are completed by pulling the started intent and running the service by hand. The tests then
 * check both the cloud record and the redrawn row.
 */
package com.nortafen.kevo.locklist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.nortafen.kevo.R;
import com.nortafen.kevo.TestApp;
import com.nortafen.kevo.activities.MainActivity;
import com.nortafen.kevo.help.SelectInstallationGuideActivity;
import com.nortafen.kevo.lockdetail.LockDetailActivity;
import com.nortafen.kevo.locksetup.LockSetupActivity;
import com.nortafen.sdk.residential.RUniKey;
import com.nortafen.sdk.residential.network.legacy.NetworkService;
import com.nortafen.sdk.residential.network.legacy.WebSocketProvider;
import com.nortafen.stubs.cloud.CloudServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.UUID;

/** The home screen's lock list against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LockListFragmentTest {

    private CloudServer cloud;
    /**
     * This is the user id from addUser, used to query the cloud's push token, request headers and
     * socket count for that user.
     */
    private String me;

    @Before
    public void seed() {
        cloud = TestApp.cloud();
        me = cloud.addUser("ann@example.com", "secret1!", "Ann", "Lee", true, true);
    }

    private Activity home() throws Exception {
        TestApp.signIn("ann@example.com", "secret1!");
        Activity screen = TestApp.start();
        assertTrue(screen instanceof MainActivity);
        // 1500 ms lets the first lock list load from the cloud before the tests read it.
        TestApp.settle(1500);
        return screen;
    }

    private static RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.lock_list);
    }

    private static View row(Activity screen, int position) {
        RecyclerView list = list(screen);
        // measure(0, 0) passes UNSPECIFIED specs, and the fixed 1080 by 1920 layout then makes the
        // layout manager create rows; findViewByPosition returns null for a position that has no
        // laid-out view.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void listsTheUsersLocksAndOpensOne() throws Exception {
        String lockId = cloud.addLock(me, "Front door", 1);
        // The push token is committed synchronously before the app starts; the assertion below
        // expects it to have been sent to the cloud for this user.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("STORE_KEY_PUSH_TOKEN", "push-token-1").commit();
        Activity screen = home();

        assertEquals(View.VISIBLE, list(screen).getVisibility());
        assertEquals("Front door", ((TextView) row(screen, 0).findViewById(R.id.lock_title_text)).getText().toString());
        assertEquals("push-token-1", cloud.pushToken(me));
        // pulling reloads, sending the Etag it got; the 304 keeps the list
        java.lang.reflect.Field pull = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        pull.setAccessible(true);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) pull.get(screen.findViewById(R.id.swipe_container))).onRefresh();
        TestApp.settle(1000);
        // A non-null etag entry shows the reload sent back the value from the first response.
        assertNotNull(cloud.lastHeaders("/Users/" + me + "/Locks").get("etag"));
        // The check expects the adapter count to be one more than the single lock added, that is
        // 2.
        assertEquals(1, list(screen).getAdapter().getItemCount() - 1);

        row(screen, 0).performClick();
        TestApp.settle(200);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(LockDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the lock id as a Serializable UUID under LOCK_ID_KEY.
        assertEquals(UUID.fromString(lockId), detail.getSerializableExtra("com.nortafen.kevo.LOCK_ID_KEY"));
    }

    @Test
    public void anEmptyListShowsItsEmptyState() throws Exception {
        Activity screen = home();
        // With no locks added, the empty view is shown and the list is not.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.empty_list).getVisibility());
        assertNotEquals(View.VISIBLE, list(screen).getVisibility());
    }

    @Test
    public void acceptsAPendingKey() throws Exception {
        String bob = cloud.addUser("bob@example.com", "secret2!", "Bob", "Ray", true, true);
        String lockId = cloud.addLock(bob, "Back door", 1);
        // The signed-in user gets a Pending guest permission on another user's lock, which appears
        // as row 0 of that user's list.
        String permId = cloud.addPermission(lockId, "ann@example.com", "Guest", "Pending", null, null);
        Activity screen = home();

        row(screen, 0).performClick();
        TestApp.settle(200);
        // Clicking a pending row shows a DialogFragment under ACCEPT_EKEY_DIALOG_TAG, and its
        // positive button accepts the key.
        DialogFragment ask = (DialogFragment) ((FragmentActivity) screen).getSupportFragmentManager()
                .findFragmentByTag("ACCEPT_EKEY_DIALOG_TAG");
        ((AlertDialog) ask.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.settle(100);
        Intent put;
        // Drains started services until the status-change intent appears; an empty queue returns
        // null, which throws and fails the test.
        do put = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!"com.nortafen.kevo.LOCK_STATUS_CHANGE_ACTION".equals(put.getAction()));
        Robolectric.buildIntentService(NetworkService.class, put).create().handleIntent();
        // 3000 ms covers the cloud update and the list reload before the row text is checked.
        TestApp.settle(3000);

        assertEquals("Accepted", cloud.permission(permId).get("status").getAsString());
        // the list reloads: the key is no longer shown as pending
        String detail = ((TextView) row(screen, 0).findViewById(R.id.lock_detail_text)).getText().toString();
        // The row text is passed as the assertion message, so a failure shows what the row said.
        assertTrue(detail, !detail.contains("Pending"));
    }

    @Test
    public void theAddButtonOffersSetupAndGuides() throws Exception {
        FragmentActivity screen = (FragmentActivity) home();
        screen.findViewById(R.id.primaryFab).performClick();
        screen.findViewById(R.id.primaryFab).performClick(); // a quick second tap while the sheet opens
        TestApp.settle(200);
        // The sheet lives in the child fragment manager of the fragment in content_frame, under
        // the tag "TAG"; after the double tap it must still be found there.
        Dialog sheet = ((DialogFragment) screen.getSupportFragmentManager().findFragmentById(R.id.content_frame)
                .getChildFragmentManager().findFragmentByTag("TAG")).getDialog();
        sheet.findViewById(R.id.installationGuidesTextView).performClick();
        TestApp.settle(200);
        assertEquals(SelectInstallationGuideActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The sheet is reopened and looked up again before pairing is chosen.
        screen.findViewById(R.id.primaryFab).performClick();
        TestApp.settle(200);
        sheet = ((DialogFragment) screen.getSupportFragmentManager().findFragmentById(R.id.content_frame)
                .getChildFragmentManager().findFragmentByTag("TAG")).getDialog();
        sheet.findViewById(R.id.pairDeviceTextView).performClick();
        assertEquals(LockSetupActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWebSocketLockStatusRedrawsTheLockInTheList() throws Exception {
        String lockId = cloud.addLock(me, "Front door", 1);
        cloud.setFeature(lockId, 1, true); // a gateway: the row shows the bolt state
        // The lock record gets a Locked bolt state, so the row starts with the lock-event icon.
        cloud.lock(lockId).addProperty("boltState", "Locked");
        cloud.lock(lockId).addProperty("boltStateTime", "2024-03-05T10:00:00");
        // The shared WebSocketProvider's manager is shut down before the screen starts; the loop
        // below waits until the cloud counts a socket for this user.
        WebSocketProvider.getInstance(RuntimeEnvironment.getApplication()).shutdownWebSocketManager();
        Activity screen = home();
        // Waits at most 300 rounds of 100 ms, about 30 s.
        for (int i = 0; i < 300 && cloud.socketCount(me) == 0; i++) TestApp.settle(100);
        ImageView icon = row(screen, 0).findViewById(R.id.lock_status_icon);
        assertEquals(R.drawable.ic_rpu_lock_event, shadowOf(icon.getDrawable()).getCreatedFromResId());

        RUniKey.INSTANCE.getRemoteLockService().unlockDevice(UUID.fromString(lockId)); // from another screen of hers
        TestApp.settle(3500); // the list redraws 2 s after the status broadcast
        // The row is looked up again because the redraw may bind a different view.
        icon = row(screen, 0).findViewById(R.id.lock_status_icon);
        assertEquals(R.drawable.ic_rpu_unlock_event, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }
}
