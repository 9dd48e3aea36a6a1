/*
 * With Bluetooth reported off and BLUETOOTH_CONNECT granted, the launched screen shows a dialog,
 * and its positive button must start the system request to enable Bluetooth for a result.
 */
package com.nortafen.kevo.fragments.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.nortafen.kevo.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** With Bluetooth off, the resumed screen asks to turn it on. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothDisabledFragmentTest {

    @Test
    public void withBluetoothOffTheScreenAsksToEnableIt() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The grant lets the app query the adapter and send the enable request, which newer
        // Android versions guard with this permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(false);
        // Sets up a cloud with no user, so start() lands on the signed-out screen.
        TestApp.cloud();

        android.app.Activity welcome = TestApp.start();
        TestApp.settle(100);
        // The latest dialog is the enable prompt that the resumed screen showed.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.settle(100);

        // The enable request is started for a result, so it is read from the started-for-result
        // queue.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(welcome).getNextStartedActivityForResult().intent.getAction());
    }
}
