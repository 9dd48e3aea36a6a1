/*
 * Dagger subcomponent that injects a MainActivity; its builder takes a lock list fragment, the
 * settings and help activity classes and the hosting FragmentActivity, and build() returns the
 * component whose inject fills the activity.
 */
package com.nortafen.kevo.activities;

import androidx.fragment.app.FragmentActivity;

import com.nortafen.kevo.locklist.LockListFragment;

import dagger.Subcomponent;

@Subcomponent
public interface MainActivitySubcomponent {
    void inject(MainActivity activity);

    @Subcomponent.Builder
    interface Builder {
        Builder lockListFragment(LockListFragment fragment);
        Builder settingsActivityClass(Class settingsActivityClass);
        Builder helpActivityClass(Class helpActivityClass);
        Builder fragmentActivity(FragmentActivity activity);
        MainActivitySubcomponent build();
    }
}
