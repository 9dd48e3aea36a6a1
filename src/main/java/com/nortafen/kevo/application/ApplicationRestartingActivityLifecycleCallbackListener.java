package com.nortafen.kevo.application;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Listens for relevant lifecycle changes, in order to determine whether to attempt
 * to restart the application or not.
 */
class ApplicationRestartingActivityLifecycleCallbackListener implements android.app.Application.ActivityLifecycleCallbacks {
    // How many started activities there are at the moment.
    private int numStartedActivities;
    // Whether we've already registered for events.
    private boolean hasRegistered;

    // Whether we're waiting for the foreground action before restarting the app.
    private boolean isWaitingToRestart;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (!hasRegistered) {
            // The receiver is registered on the first started activity, because a Context is
            // needed and one arrives only here.
            IntentFilter filter = new IntentFilter("403ErrorAction");
            LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, filter);
            // Set so that later starts never register the receiver twice and deliver each
            // broadcast more than once.
            hasRegistered = true;
        }
        // A restart deferred while the app was in the background runs as soon as any activity
        // starts again.
        if (isWaitingToRestart) {
            restart(activity);
            isWaitingToRestart = false;
        }
        // Counted after the restart check, so the count stays balanced against onActivityStopped.
        numStartedActivities++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Pairs with the increment in onActivityStarted; zero means no activity is started.
        numStartedActivities--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    // Broadcast receiver used to decide whether to restart the application, or to wait until it's
    // visible again.
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Restarts at once when an activity is visible, and otherwise defers the restart to
            // the next onActivityStarted.
            if (appIsVisible()) {
                restart(context);
            } else {
                isWaitingToRestart = true;
            }
        }
    };

    // Returns whether we have any visible activities or not.
    private boolean appIsVisible() {
        // Visibility means at least one activity is between onStart and onStop.
        return numStartedActivities > 0;
    }

    // Restart the application and set a logout state.
    private void restart(Context context) {
        Bundle bundle = new Bundle();
        // The value 1 under this key is what the restarted application receives as the logout
        // stimulus.
        bundle.putInt("com.nortafen.kevo.LOGOUT_STIMULUS_KEY", 1);
        Application.restart(context, bundle);
    }
}
