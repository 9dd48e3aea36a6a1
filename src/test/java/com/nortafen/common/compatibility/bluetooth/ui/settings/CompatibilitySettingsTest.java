package com.nortafen.common.compatibility.bluetooth.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Switch;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.nortafen.common.R;
import com.nortafen.kevo.TestApp;
import com.nortafen.kevo.accountsettings.DefaultSettingsActivity;
import com.nortafen.sdk.residential.RUniKey;
import com.nortafen.sdk.service.CompatibilityService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.Single;
import io.reactivex.observers.TestObserver;

import java.util.List;

/** A triple tap on the settings' copyright opens the compatibility settings; save overrides, reset schedules. */
@RunWith(RobolectricTestRunner.class)
public class CompatibilitySettingsTest {

    @Test
    public void overrideSavedThenReset() throws Exception {
        TestApp.cloud().addUser("ann@example.com", "Secret123", "Ann", "Lee", true, true);
        TestApp.signIn("ann@example.com", "Secret123");
        Activity settings = Robolectric.buildActivity(DefaultSettingsActivity.class).setup().get();
        View copyright = settings.findViewById(com.nortafen.kevo.R.id.copyright);
        // Each pass sends a single ACTION_DOWN at (1, 1) with no matching ACTION_UP; three such
        // touches are what must open the next screen.
        for (int i = 0; i < 3; i++) {
            copyright.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
        }
        // Robolectric only records started activities, so the compatibility screen is built from
        // the recorded intent.
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(CompatibilitySettingsActivity.class.getName(), next.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(CompatibilitySettingsActivity.class, next).setup().get();
        TestApp.settle(500);
        CompatibilityService service = RUniKey.INSTANCE.getCompatibilityService();

        Switch compatibilityMode = activity.findViewById(R.id.connect_speed_switch_view);
        // Inverting the loaded state means the save carries a changed value whichever way the
        // switch started; the slow-mode check compares against this new state.
        compatibilityMode.setChecked(!compatibilityMode.isChecked());
        activity.findViewById(R.id.save_button).performClick();
        TestApp.settle(500);
        assertEquals(activity.getString(R.string.update_compatibility_settings_success), ShadowToast.getTextOfLatestToast());
        assertEquals(Boolean.TRUE, answer(service.isOverrideEnabledSingle()));
        assertEquals(compatibilityMode.isChecked(), answer(service.getDeviceCompatibilityInfo()).getHasSlowModeLimitation());

        activity.findViewById(R.id.reset_button).performClick();
        TestApp.settle(1000);
        assertEquals(activity.getString(R.string.reset_compatibility_settings_success), ShadowToast.getTextOfLatestToast());
        assertEquals(Boolean.FALSE, answer(service.isOverrideEnabledSingle()));
        List<WorkInfo> work = WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosByTag("unikey://compatibility").get();
        // At least one job with the tag must still be unfinished after the reset; finished jobs
        // alone fail this check.
        assertTrue(work.stream().anyMatch(w -> !w.getState().isFinished()));
    }

    /** The service answers on the main thread, so the looper runs while it is awaited. */
    private static <T> T answer(Single<T> single) throws InterruptedException {
        TestObserver<T> observer = single.test();
        TestApp.await(observer);
        // If no value arrived within the roughly ten seconds that await allows (400 tries of 25
        // ms), or the Single failed, get(0) throws IndexOutOfBoundsException.
        return observer.values().get(0);
    }
}
