/*
 * Dagger module that offers the injected SharedPreferenceStore again under a name used for the
 * device push token.
 */
package com.nortafen.kevo.notification.push;

import com.nortafen.sdk.residential.persistence.SharedPreferenceStore;

import javax.inject.Named;

import dagger.Module;
import dagger.Provides;

@Module
public abstract class PushNotificationModule {
    public static final String DEVICE_PUSH_TOKEN_SHARED_PREFS_STORE = "DEVICE_PUSH_TOKEN_SHARED_PREFS_STORE ";
    public static final String STORE_KEY_PUSH_TOKEN = "STORE_KEY_PUSH_TOKEN";

    @Provides
    @Named(DEVICE_PUSH_TOKEN_SHARED_PREFS_STORE)
    static SharedPreferenceStore providePushTokenSharedPreferenceStore(SharedPreferenceStore pushTokenSharedPrefsStore) {
        return pushTokenSharedPrefsStore;
    }
}
