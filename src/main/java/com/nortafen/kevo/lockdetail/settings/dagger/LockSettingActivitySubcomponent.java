/*
 * Declares a component that injects fields into a LockSettingActivity; its nested Factory builds
 * one from an AppCompatActivity and a lock UUID.
 */
package com.nortafen.kevo.lockdetail.settings.dagger;

import androidx.appcompat.app.AppCompatActivity;

import com.nortafen.kevo.lockdetail.settings.LockSettingActivity;

import java.util.UUID;

public interface LockSettingActivitySubcomponent {
    void inject(LockSettingActivity activity);

    interface Factory {
        LockSettingActivitySubcomponent create(AppCompatActivity activity,
                                               UUID lockId);
    }
}
