package com.nortafen.kevo;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nortafen.kevo.application.Application;

/**
 * The app's own Application, for tests: Robolectric makes a new one for every test in one process,
 * so the process-wide LocalBroadcastManager is emptied first, as a fresh process would have it, and
 * no receiver of an earlier test's Application hears this test's broadcasts.
 */
public class TestApplication extends Application {

    @Override
    public void onCreate() {
        try {
            // mInstance is LocalBroadcastManager's private singleton field. If it is renamed,
            // getDeclaredField throws and every test fails at startup.
            java.lang.reflect.Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // The manager is cleared before super.onCreate, so receivers the app registers while
        // starting land on the fresh one.
        super.onCreate();
    }
}
