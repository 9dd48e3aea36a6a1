/*
 * Walks the lock setup flow. startSetup seeds and signs in a user, grants the Bluetooth and
 * location permissions, and enables the adapter with multiple advertisement support. It then
 * starts LockSetupActivity with the NO_COVER_KEY extra and records in pages the class of each
 * fragment attached to the activity's fragment manager. The tests tap through the pages and
 * compare pages with the expected order. The enrollment test fires the SDK's enroll-success
 * callback by hand and reads the resulting lock and permission from the CloudServer, and the
 * @After hook undoes the time zone that test sets.
 */
package com.nortafen.kevo.locksetup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.nortafen.kevo.R;
import com.nortafen.kevo.TestApp;
import com.nortafen.kevo.locksetup.lockmodelselect.HardwareSelectionDetailsKt;
import com.nortafen.kevo.locksetup.lockmodelselect.SharedPrefsLockSelectionModelDataStore;
import com.nortafen.kevo.productselection.view.ProductSelectionFragment;
import com.nortafen.sdk.residential.RUniKey;
import com.nortafen.sdk.support.protocol.callback.LockEnrollSuccessCallback;
import com.nortafen.sdk.support.protocol.callback.model.LockEnrollResult;
import com.nortafen.sdk.support.protocol.model.certificate.HardwarePublicCertificate;
import com.nortafen.stubs.cloud.CloudServer;
import com.squareup.moshi.Moshi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class LockSetupActivityTest {

    private CloudServer cloud;
    /**
     * JUnit makes a new instance for each test, so this list starts empty every time and holds the
     * attach order for one run only.
     */
    private final List<Class<?>> pages = new ArrayList<>();

    @After
    public void restoreTimeZone() {
        // Passing null makes TimeZone fall back to the VM's original default, undoing the zone set
        // in the enrollment test.
        TimeZone.setDefault(null);
    }

    /** A signed-in user with Bluetooth on and its permissions granted; the setup screen started as MainActivity starts it. */
    private LockSetupActivity startSetup(boolean noCover) throws Exception {
        cloud = TestApp.cloud();
        cloud.addUser("ann@example.com", "secret1!", "Ann", "Lee", true, true);
        TestApp.signIn("ann@example.com", "secret1!");
        RUniKey.INSTANCE.retrieveKeys();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setIsMultipleAdvertisementSupported(true);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LockSetupActivity.class).putExtra("com.nortafen.kevo.NO_COVER_KEY", noCover);
        // The callbacks are registered between create() and start(), so attaches from then on are
        // recorded; false keeps child fragments out of pages.
        ActivityController<LockSetupActivity> controller = Robolectric.buildActivity(LockSetupActivity.class, intent).create();
        controller.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentAttached(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull android.content.Context context) {
                pages.add(f.getClass());
            }
        }, false);
        // The remaining lifecycle steps run here because create() was called on its own, to leave
        // room for registering the callbacks.
        controller.start().postCreate(null).resume().visible();
        TestApp.settle(300);
        return controller.get();
    }

    private static void clickItem(RecyclerView list, int position) throws InterruptedException {
        // EXACTLY specs of 1080 by 1920 force a full layout so that the view holder at the
        // position exists; findViewHolderForAdapterPosition returns null otherwise.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // 500 ms lets the page change from the click finish before the next step.
        TestApp.settle(500);
    }

    private static void nameLock(LockSetupActivity setup, String name) throws InterruptedException {
        ((EditText) setup.findViewById(R.id.lockNameInput)).setText(name);
        setup.findViewById(R.id.setLockNameButton).performClick();
        TestApp.settle(300);
    }

    @Test
    public void pagesRunInOrderAndANameWithAForbiddenCharacterIsRefused() throws Exception {
        LockSetupActivity setup = startSetup(false);
        setup.findViewById(R.id.pair_lock_btn).performClick();
        TestApp.settle(300);
        clickItem(setup.findViewById(R.id.brandsList), 0);
        RecyclerView products = setup.findViewById(R.id.product_list);
        clickItem(products, 0);
        // The first product row's content description identifies it as kevo2.
        assertEquals("kevo2", products.getChildAt(0).getContentDescription());

        // A name containing "!" is refused with the special-character error set on the input, and
        // no page is added; the plain name then moves on.
        nameLock(setup, "Front door!");
        assertEquals(setup.getString(R.string.lock_name_special_char_error), ((EditText) setup.findViewById(R.id.lockNameInput)).getError().toString());
        nameLock(setup, "Front door");
        // The attach order shows each page followed the one before it, with exactly one entry per
        // page.
        assertEquals(Arrays.asList(PairLockFragment.class, EnableLocationPermissionFragment.class, BrandSelectFragment.class,
                ProductSelectionFragment.class, NameLockForEnrollFragment.class, EnrollVideoFragment.class), pages);
    }

    @Test
    public void enrollmentStoresTheLockOnTheCloudWhenTheLockAnswers() throws Exception {
        // A kevo2 choice from kwikset is stored before the activity starts, and blockingAwait
        // waits for the write to finish; the brand later appears on the cloud lock record.
        new SharedPrefsLockSelectionModelDataStore(new Moshi.Builder().build(), PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()))
                .store(HardwareSelectionDetailsKt.createFromProductName("kevo2", "kwikset", true)).blockingAwait();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata")); // a half-hour zone, +05:30
        // With noCover true and a stored choice, the flow skips the pairing, brand and product
        // pages, as the expected list below shows.
        LockSetupActivity setup = startSetup(true);
        nameLock(setup, "Front door");
        assertEquals(Arrays.asList(EnableLocationPermissionFragment.class, NameLockForEnrollFragment.class, EnrollVideoFragment.class), pages);

        UUID lockId = UUID.randomUUID();
        // The certificate is 24 bytes: three leading bytes, the lock UUID as two 8-byte longs,
        // three more bytes and a short, so 3 + 16 + 3 + 2 fills the buffer exactly.
        ByteBuffer cert = ByteBuffer.allocate(24).put((byte) 114).put((byte) 16).put((byte) 0)
                .putLong(lockId.getMostSignificantBits()).putLong(lockId.getLeastSignificantBits())
                .put((byte) 115).put((byte) 2).put((byte) 0).putShort((short) 4);
        // Firing the callback directly plays the lock's answer to enrollment, with the random
        // lockId as the enrolled lock.
        RUniKey.INSTANCE.getCallbackManager().fireCallback(LockEnrollSuccessCallback.class, new LockEnrollResult(lockId, "1.2.3",
                "ZGV2aWNl", new HardwarePublicCertificate(cert.array()), "c2Vzc2lvbg==", "c2VjcmV0"));
        // 2000 ms lets the app register the lock with the cloud.
        TestApp.settle(2000);

        JsonObject lock = cloud.lock(lockId.toString());
        assertNotNull(lock);
        assertEquals("kwikset", lock.get("brand").getAsString());
        // The +05:30 default zone is stored as 5.5 hours, that is 5 + 30/60.
        assertEquals(5.5, lock.get("timeOffset").getAsDouble(), 0);
        // The name entered on the naming page becomes the name of the lock's first permission.
        assertEquals("Front door", cloud.permissionsOf(lockId.toString()).get(0).get("name").getAsString());
    }
}
