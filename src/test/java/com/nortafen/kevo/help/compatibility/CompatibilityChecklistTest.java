/*
 * Overrides the SDK's device-compatibility record, turns Bluetooth on and builds
 * ResidentialCompatibilityActivity, then checks four checklist rows. In each row the label must
 * match its string and the icon must come from the expected drawable: a yes for touch-to-open and
 * a no for the other three.
 */
package com.nortafen.kevo.help.compatibility;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortafen.kevo.R;
import com.nortafen.kevo.TestApp;
import com.nortafen.sdk.common.compatibility.model.DeviceCompatibilityInfo;
import com.nortafen.sdk.residential.RUniKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.observers.TestObserver;

/** The checklist lists the phone's features, each marked as this phone supports it. */
@RunWith(RobolectricTestRunner.class)
public class CompatibilityChecklistTest {

    @Test
    public void checklistListsThePhonesFeatures() throws Exception {
        // The override is an RxJava Completable; the test waits until it completes so the
        // checklist reads the overridden record and not the device's own.
        TestObserver<Void> override = RUniKey.INSTANCE.getCompatibilityService()
                .overrideDeviceCompatibility(new DeviceCompatibilityInfo(0, 0, false, true, false, false)).test();
        TestApp.await(override);
        override.assertComplete();
        Context context = RuntimeEnvironment.getApplication();
        // Bluetooth is turned on so that adapter state plays no part in the result.
        shadowOf(((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
        Activity activity = Robolectric.buildActivity(ResidentialCompatibilityActivity.class,
                new Intent(context, ResidentialCompatibilityActivity.class)).setup().get();
        TestApp.settle(1000);

        // With this override, touch-to-open is the only row marked yes.
        assertFeature(activity, R.id.touch_to_open_check, R.string.touch_feature_title, R.drawable.answer_yes);
        assertFeature(activity, R.id.in_home_check, R.string.checklist_in_home, R.drawable.answer_no);
        assertFeature(activity, R.id.setup_check, R.string.checklist_setup, R.drawable.answer_no);
        assertFeature(activity, R.id.update_check, R.string.checklist_update, R.drawable.answer_no);
    }

    /**
     * Each row holds a text view and an image view; the icon is matched through the resource id
     * the shadow says the drawable was created from.
     */
    private static void assertFeature(Activity activity, int item, int label, int icon) {
        assertEquals(activity.getString(label), ((TextView) activity.findViewById(item).findViewById(R.id.compatibility_text)).getText().toString());
        ImageView image = activity.findViewById(item).findViewById(R.id.compatibility_image);
        assertEquals(icon, shadowOf(image.getDrawable()).getCreatedFromResId());
    }
}
