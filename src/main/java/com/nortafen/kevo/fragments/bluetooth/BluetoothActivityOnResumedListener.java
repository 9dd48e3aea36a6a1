/*
 * Implements the application activity lifecycle callbacks. It attaches one shared
 * Bluetooth-disabled fragment to each eligible activity when that activity resumes and removes it
 * when the activity pauses, so the Bluetooth prompts follow the screen in front. Lock setup, lock
 * update and splash activities are excluded, and so are activities matched by simple class name.
 * Commits allow state loss, so they do not throw if the host has already saved its state.
 */
package com.nortafen.kevo.fragments.bluetooth;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.nortafen.kevo.locksetup.LockSetupActivity;
import com.nortafen.kevo.lockupdate.LockUpdateActivity;
import com.nortafen.kevo.splash.SplashActivity;

public class BluetoothActivityOnResumedListener implements Application.ActivityLifecycleCallbacks {

    private static final String BLUETOOTH_FRAG_TAG = BluetoothDisabledFragment.class.getSimpleName();
    /**
     * One instance serves every activity, so it depends on the pause-time removal before another
     * activity resumes and adds it again.
     */
    private final BluetoothDisabledFragment bluetoothDisabledFragment;

    public BluetoothActivityOnResumedListener(BluetoothDisabledFragment bluetoothDisabledFragment) {
        this.bluetoothDisabledFragment = bluetoothDisabledFragment;
    }

    @Override
    public void onActivityCreated(Activity activity, @Nullable Bundle bundle) {}
    @Override
    public void onActivityStarted(Activity activity) {}
    @Override
    public void onActivityResumed(Activity activity) {
        if (isBluetoothDialogFragmentHost(activity)) {
            FragmentManager fm = ((FragmentActivity)activity).getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();

            // Added with a tag and no container view.
            fragmentTransaction.add(bluetoothDisabledFragment, BLUETOOTH_FRAG_TAG);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }
    @Override
    public void onActivityPaused(Activity activity) {
        if (isBluetoothDialogFragmentHost(activity)) {
            FragmentManager fm = ((FragmentActivity)activity).getSupportFragmentManager();
            // This checks the shared instance, not this activity's fragment manager.
            if (bluetoothDisabledFragment.isAdded()) {
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                fragmentTransaction.remove(bluetoothDisabledFragment);
                fragmentTransaction.commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {}
    @Override
    public void onActivitySaveInstanceState(Activity activity, @NonNull Bundle outState) { }
    @Override
    public void onActivityDestroyed(Activity activity) {}

    /**
     * The name checks exclude activities by simple name rather than type; contains matches any
     * simple name with LeakActivity inside it.
     */
    private boolean isBluetoothDialogFragmentHost(Activity activity) {
        return !(activity instanceof LockUpdateActivity) &&
                !(activity instanceof LockSetupActivity) &&
                !(activity instanceof SplashActivity) &&
                !activity.getClass().getSimpleName().equals("RequestStoragePermissionActivity") &&
                !activity.getClass().getSimpleName().contains("LeakActivity");
    }
}
