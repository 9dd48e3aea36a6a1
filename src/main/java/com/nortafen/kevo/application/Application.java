/*
 * Boots the app process. onCreate builds the dependency component and injects this object's
 * fields, initializes the SDK bridge and network layers, and registers receivers, lifecycle
 * callbacks and push handlers; if a user is logged in, it also starts the bridge's service and
 * makes the pending command the default. The inner lifecycle callbacks tie a lock status web
 * socket to foreground use: each non-splash resume opens it when logged in, refreshes keys and
 * cancels any pending shutdown, and each non-splash pause schedules a task that closes it after
 * 2000 ms. The builder getters return subcomponent builders prefilled with default UI pieces.
 */
package com.nortafen.kevo.application;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.squareup.moshi.Moshi;
import com.nortafen.kevo.R;
import com.nortafen.kevo.accountsettings.DefaultSettingsActivity;
import com.nortafen.kevo.activities.MainActivitySubcomponent;
import com.nortafen.kevo.fragments.bluetooth.BluetoothActivityOnResumedListener;
import com.nortafen.kevo.fragments.bluetooth.BluetoothDisabledFragment;
import com.nortafen.kevo.fragments.sendekey.dagger.LockDetailSubcomponent;
import com.nortafen.kevo.fragments.welcome.DefaultFragmentProvider;
import com.nortafen.kevo.fragments.welcome.MarketingActivitySubcomponent;
import com.nortafen.kevo.help.DefaultHelpActivity;
import com.nortafen.kevo.lockdetail.dashboard.DefaultBoltJamDialogProvider;
import com.nortafen.kevo.lockdetail.dashboard.LockDashboardFragment;
import com.nortafen.kevo.locklist.DefaultLockCursorAdapter;
import com.nortafen.kevo.locklist.DefaultLockListBottomSheetFragment;
import com.nortafen.kevo.locklist.LockListFragment;
import com.nortafen.kevo.locklist.LockListFragmentSubcomponent;
import com.nortafen.kevo.locksetup.DefaultLockEnrollmentFailureDialogProvider;
import com.nortafen.kevo.locksetup.LockSetupActivitySubcomponent;
import com.nortafen.kevo.notification.local.KeyVerificationFailureBroadcastReceiver;
import com.nortafen.kevo.notification.local.LocalNotificationChannelRegistrar;
import com.nortafen.kevo.notification.push.NotificationServiceSubcomponent;
import com.nortafen.kevo.notification.push.PushNotificationChannelRegistrar;
import com.nortafen.kevo.notification.push.PushNotificationManager;
import com.nortafen.kevo.rxadapters.RxKeyService;
import com.nortafen.kevo.splash.SplashActivity;
import com.nortafen.kevo.splash.SplashActivitySubcomponent;
import com.nortafen.kevo.help.compatibility.CompatibilityComponent;
import com.nortafen.kevo.util.AppComponent;
import com.nortafen.kevo.util.BatterySaverReceiver;
import com.nortafen.kevo.util.RateAppPreferences;
import com.nortafen.kevo.util.resource.DefaultLogoProvider;
import com.nortafen.sdk.residential.RUniKey;
import com.nortafen.sdk.residential.UniKey;
import com.nortafen.sdk.residential.legacy.AccountManager;
import com.nortafen.sdk.residential.legacy.DataDelegateImpl;
import com.nortafen.sdk.residential.legacy.DefaultRequestConfig;
import com.nortafen.sdk.residential.network.legacy.NetworkService;
import com.nortafen.sdk.residential.network.legacy.WebSocketProvider;
import com.nortafen.sdk.residential.persistence.LockManager;
import com.nortafen.sdk.residential.persistence.RemoteLockStatusUpdatePublisher;
import com.nortafen.sdk.residential.persistence.SharedPreferenceStore;
import com.nortafen.sdk.support.logging.UnikeyLogTags;
import com.nortafen.sdk.support.logging.Unilog;
import com.nortafen.sdk.support.protocol.callback.UniKeyProtocolCallbackManager;
import com.nortafen.sdk.support.protocol.model.commands.Command;
import com.nortafen.sdk.support.protocol.model.commands.PendingCommandsBuilder;

import dagger.Lazy;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import io.reactivex.disposables.Disposable;

import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Provider;

/**
 * Serves as the dagger.android injector root through androidInjector, and as an AppComponent by
 * forwarding compatibilityComponentBuilder to the built component.
 */
public class Application extends android.app.Application implements HasAndroidInjector, AppComponent {

    /**
     * Holds the receiver registered in registerBatterySaverReceiver so that onTerminate can
     * unregister that same instance.
     */
    private static BatterySaverReceiver mBatterySaverReceiver;

    /**
     * Created lazily by initializeWebSocket and set back to null by shutdownWebSocket, so each
     * socket session gets a fresh publisher.
     */
    private RemoteLockStatusUpdatePublisher publisher;

    /**
     * Registered in two roles, as activity lifecycle callbacks and as a web socket receiver, so
     * each registration is undone separately.
     */
    RemoteLockStatusNotifierService lockStatusNotifierService;
    LocalBroadcastManager localBroadcastManager;
    WebSocketProvider provider;
    SharedPreferenceStore deviceTokenStore;
  Lazy<AccountManager> accountManager;
  Lazy<UniKeyProtocolCallbackManager> callbackManager;
  /**
   * Read only through get() inside the transition timer task, so these objects are not built until
   * the first pre-P shutdown runs.
   */
  Lazy<PendingCommandObservableFactory> pendingCommandObservableFactory;
  Lazy<PendingCommandsBuilder> pendingCommandsBuilder;

    Provider<MainActivitySubcomponent.Builder> mainActivitySubcomponentBuilderProvider;
    Provider<LockListFragmentSubcomponent.Builder>
        lockListFragmentSubcomponentBuilderProvider;
    Provider<SplashActivitySubcomponent.Builder> splashActivitySubComponentBuilderProvider;
    Provider<LockDetailSubcomponent.Builder> lockDetailActivitySubcomponentBuilderProvider;
    Provider<MarketingActivitySubcomponent.Builder>
        marketingActivitySubcomponentBuilderProvider;
    Provider<LockSetupActivitySubcomponent.Builder>
            lockSetupActivitySubcomponentBuilderProvider;
    Provider<NotificationServiceSubcomponent.Builder> serviceSubcomponentBuilder;

    /**
     * Returned by androidInjector; dagger.android uses it to inject activities and fragments whose
     * injectors are bound in the component.
     */
    DispatchingAndroidInjector<Object> dispatchingAndroidInjector;

    /**
     * Set by inject, so compatibilityComponentBuilder fails if called before onCreate has run
     * inject.
     */
    protected ApplicationComponent applicationComponent;

  ResiSdkBridge sdkBridge;
  PushNotificationManager pushNotificationManager;
  Lazy<DataDelegateImpl> dataDelegate;

  DefaultRequestConfig defaultRequestConfig;
  Moshi moshi;


  /**
   * inject must come first, because every later step reads fields it fills in, such as sdkBridge,
   * localBroadcastManager, pushNotificationManager and deviceTokenStore.
   */
  @Override
  public void onCreate() {
    super.onCreate();

    inject();
    sdkBridge.initialize(this);
    NetworkService.initialize(defaultRequestConfig, defaultRequestConfig, null);
    com.nortafen.support.apiandroidclient.NetworkService.setDependencies(null, defaultRequestConfig, null);
    registerAppUsageCounter();
    registerLockStatusNotifier();
    registerBatterySaverReceiver();
    // Key verification failure broadcasts sent locally reach a receiver backed by the SDK's lock
    // and permission store.
    localBroadcastManager.registerReceiver(new KeyVerificationFailureBroadcastReceiver(UniKey.INSTANCE.getServices().getLockAndPermissionStore()), KeyVerificationFailureBroadcastReceiver.filter);
    registerBluetoothDisabledListener();
    registerAuthChecking();
    registerPushNotifications();

    // A user already logged in at launch gets the service and the default pending command
    // immediately, without waiting for the first activity resume.
    if (sdkBridge.isUserLoggedIn()) {
      sdkBridge.startTtoService();
      RUniKey.INSTANCE.setPendingCommandAsDefaultCommand();
    }
  }

  Lazy<RxKeyService> rxKeyService;
  /**
   * Guards initializeWebSocket so repeated resumes register the receivers only once;
   * shutdownWebSocket resets it.
   */
  private boolean hasWebSocket = false;

  public void inject() {
    applicationComponent = makeApplicationComponent();
    applicationComponent.inject(this);
  }

  /**
   * Protected so a subclass can return a different component; the Application itself is passed as
   * the Context.
   */
  protected ApplicationComponent makeApplicationComponent() {
    return DaggerApplicationComponent.builder() //
        .context(this) //
        .build();
  }

    public static void restart(Context context) {
        restart(context, null, null);
    }

    public static void restart(Context context, Uri resiId) {
        restart(context, resiId, null);
    }

    public static void restart(Context context, Bundle extras) {
        restart(context, null, extras);
    }

    /**
     * Relaunches the app's launcher activity with an optional data URI and extras; CLEAR_TOP
     * finishes activities above an existing instance of it in the task. A null context does
     * nothing.
     */
    private static void restart(Context context, Uri resiId,
                                Bundle extras) {
        if (context != null) {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(
                    context.getPackageName());
            if (resiId != null) {
                intent.setData(resiId);
            }
            if (extras != null) {
                intent.putExtras(extras);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }

    /**
     * Shared between startActivityTransitionTimer and clearActivityTransitionTimers; only the
     * latest task and timer are kept.
     */
    private TimerTask mActivityTransitionTimerTask;
    private Timer mActivityTransitionTimer;

    /**
     * Called on each non-splash pause. For example, a pause at time 0 followed by another
     * activity's resume 300 ms later cancels the task and keeps the socket open. With no resume
     * within 2000 ms, the task runs on the Timer's own thread.
     */
    public void startActivityTransitionTimer() {
        mActivityTransitionTimer = new Timer();
      mActivityTransitionTimerTask = new TimerTask() {
        private Disposable mSubscribe;

        @Override public void run() {
          shutdownWebSocket();
          // Before Android P, pending commands come from the observable factory; from P on, the
          // SDK's default pending command is set instead.
          if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            mSubscribe = pendingCommandObservableFactory.get()
                .make()
                .subscribe(commands -> {
                  // Copies each emitted array into a new Command[] of equal length, so the builder
                  // holds its own array and not the emitted one.
                  Command[] commandArray = new Command[commands.length];
                  System.arraycopy(commands, 0, commandArray, 0, commands.length);

                  pendingCommandsBuilder.get().setCommands(commandArray);
                });
          } else {
            RUniKey.INSTANCE.setPendingCommandAsDefaultCommand();
          }
        }

        // Disposes the subscription first so commands emitted after cancellation never reach the
        // builder. mSubscribe stays null when the task never ran or ran on P or later.
        @Override public boolean cancel() {
          if (mSubscribe != null) mSubscribe.dispose();
          return super.cancel();
        }
      };
        // Runs once after a 2000 ms delay. A new Timer, with its own thread, is created on every
        // call.
        this.mActivityTransitionTimer.schedule(mActivityTransitionTimerTask, 2000);
    }

    /**
     * Each cancel is wrapped separately so that a failure in one is logged and the other still
     * runs. The fields are not cleared, and cancelling an already cancelled task or timer has no
     * further effect.
     */
    public void clearActivityTransitionTimers() {
        if (this.mActivityTransitionTimerTask != null) {
            try {
                this.mActivityTransitionTimerTask.cancel();
            } catch (Exception e) {
                Unilog.e(e);
            }
        }
        if (this.mActivityTransitionTimer != null) {
            try {
                this.mActivityTransitionTimer.cancel();
            } catch (Exception e) {
                Unilog.e(e);
            }
        }
    }

    public void stopActivityTransitionTimer() {
        clearActivityTransitionTimers();
    }


    @Override
    public void onTerminate() {
        stopAdvertising();
        // Undoes the registrations made in registerLockStatusNotifier and
        // registerBatterySaverReceiver.
        unregisterActivityLifecycleCallbacks(lockStatusNotifierService);
        unregisterReceiver(mBatterySaverReceiver);

        super.onTerminate();
    }

    private void stopAdvertising() {
        RUniKey.INSTANCE.getBluetoothServiceClient().stopAdvertising();
    }

    /**
     * Each call takes a new builder from the provider and fills it with a fresh LockListFragment
     * and the default settings and help activity classes.
     */
    public MainActivitySubcomponent.Builder getMainActivitySubcomponent() {
        return mainActivitySubcomponentBuilderProvider.get()
                .lockListFragment(new LockListFragment())
                .settingsActivityClass(DefaultSettingsActivity.class)
                .helpActivityClass(DefaultHelpActivity.class);
    }

    public LockListFragmentSubcomponent.Builder getLockListFragmentSubcomponentBuilder() {
        // Relies on lazyLockManager, which is set only by inject, and hands it to the adapter
        // still wrapped in Lazy.
        return lockListFragmentSubcomponentBuilderProvider.get()
                .lockListBottomSheetFragment(new DefaultLockListBottomSheetFragment())
                .lockListCursorAdapter(
                        new DefaultLockCursorAdapter(R.layout.lock_list_item, lazyLockManager)
                );
    }

    @Override
    public CompatibilityComponent.Builder compatibilityComponentBuilder() {
        return applicationComponent.compatibilityComponentBuilder();
    }

    public SplashActivitySubcomponent.Builder getSplashActivitySubcomponentBuilder() {
        return splashActivitySubComponentBuilderProvider.get();
    }

    /**
     * The dashboard fragment is given as a constructor reference, so the subcomponent can make a
     * new LockDashboardFragment each time it asks.
     */
    public LockDetailSubcomponent.Builder getLockDetailSubcomponentBuilder() {
        return lockDetailActivitySubcomponentBuilderProvider.get()
                .logoProvider(
                        new DefaultLogoProvider()
                ).boltJamDialogProvider(
                        new DefaultBoltJamDialogProvider()
                ).lockDashboardFragmentProvider(
                        LockDashboardFragment::new
                );
    }

    public MarketingActivitySubcomponent.Builder getMarketingActivitySubcomponentBuilder() {
        return marketingActivitySubcomponentBuilderProvider.get()
                .fragmentProvider(
                        new DefaultFragmentProvider()
                );
    }

    public LockSetupActivitySubcomponent.Builder getLockSetupActivitySubcomponentBuilder() {
        return lockSetupActivitySubcomponentBuilderProvider.get()
                .dialogProvider(
                        new DefaultLockEnrollmentFailureDialogProvider()
                );
    }

    public NotificationServiceSubcomponent.Builder notificationServiceSubcomponent() {
        return serviceSubcomponentBuilder.get();
    }

    /**
     * Injected Lazy shared by the lock list adapter, the remote status publisher and the battery
     * saver receiver.
     */
    protected Lazy<LockManager> lazyLockManager;

    @Override public AndroidInjector<Object> androidInjector() {
        return dispatchingAndroidInjector;
    }


    /**
     * Runs on each non-splash resume while logged in; after the first call, the guard returns
     * early until shutdownWebSocket resets it. If provider is null, the flag is still set, so no
     * registration is retried until a shutdown.
     */
    private void initializeWebSocket() {
      if (hasWebSocket) return;
      hasWebSocket = true;

      // Reuses a publisher still held from an earlier call; shutdownWebSocket nulls it so that the
      // next session builds a new one.
      if (publisher == null) {
        publisher =
            new RemoteLockStatusUpdatePublisher(localBroadcastManager, lazyLockManager, moshi);
      }

      if (provider != null) {
        provider.registerReceiver(publisher);
        provider.registerReceiver(lockStatusNotifierService);
      }
    }

  /**
   * Called from the timer task after 2000 ms without a resume; the receivers are unregistered
   * before the manager is shut down.
   */
  private void shutdownWebSocket() {
    if (provider != null) {
      provider.unregisterReceiver(publisher);
      provider.unregisterReceiver(lockStatusNotifierService);
      provider.shutdownWebSocketManager();
    }
    // Cleared even when provider is null, so the next initializeWebSocket starts from scratch.
    publisher = null;
    hasWebSocket = false;
  }

    /**
     * Builds a counter over local broadcasts and rate-app preferences and starts counting at once;
     * this class keeps no reference to it.
     */
    private void registerAppUsageCounter() {
        RateAppPreferences rateAppPreferences = new RateAppPreferences(this);
        SuccessfulLockEventCounter successfulLockEventCounter =
                new SuccessfulLockEventCounter(localBroadcastManager, rateAppPreferences);
        successfulLockEventCounter.count();
    }

    /**
     * Both callbacks stay registered for the app's lifetime; only lockStatusNotifierService is
     * unregistered in onTerminate.
     */
    private void registerLockStatusNotifier() {
        registerActivityLifecycleCallbacks(lockStatusNotifierService);
        registerActivityLifecycleCallbacks(
                new ApplicationRestartingActivityLifecycleCallbackListener()
        );
    }

    private void registerBatterySaverReceiver() {
    mBatterySaverReceiver = new BatterySaverReceiver(lazyLockManager);
    IntentFilter filter = new IntentFilter();
    // This action string is the value of PowerManager.ACTION_POWER_SAVE_MODE_CHANGED, which is
    // broadcast when battery saver is switched on or off.
    filter.addAction("android.os.action.POWER_SAVE_MODE_CHANGED");
    registerReceiver(mBatterySaverReceiver, filter);
    }

    /**
     * Creates the BluetoothDisabledFragment once here and hands it to the listener, which receives
     * every activity resume.
     */
    private void registerBluetoothDisabledListener() {
        BluetoothDisabledFragment bluetoothDisabledFragment = new BluetoothDisabledFragment();

        BluetoothActivityOnResumedListener bluetoothActivityOnResumedListener =
                new BluetoothActivityOnResumedListener(bluetoothDisabledFragment);

        registerActivityLifecycleCallbacks(bluetoothActivityOnResumedListener);
    }

    private void registerAuthChecking() {
        final AuthCheckingActivityLifecycleCallbacks authActivityCallbacks =
                new AuthCheckingActivityLifecycleCallbacks();
        registerActivityLifecycleCallbacks(authActivityCallbacks);
    }

    /**
     * Channels are registered first, before the callbacks below can show a notification on them.
     */
    private void registerPushNotifications() {
        PushNotificationChannelRegistrar.registerNotificationChannels(this);
        LocalNotificationChannelRegistrar.registerNotificationChannels(this);

        // Each new token is stored under STORE_KEY_PUSH_TOKEN in the device token store.
        pushNotificationManager.setOnNewTokenCallback(
                it -> deviceTokenStore.setData("STORE_KEY_PUSH_TOKEN", it)
        );

        pushNotificationManager.repollForToken(); // Refresh saved token

        // A notification push that arrives while the app runs is shown on the channel it names
        pushNotificationManager.setOnMessageCallback(message -> {
            // Only messages with a notification payload are shown; data-only messages are ignored
            // here. Each shown message gets an id from getUniqueId.
            if (message.getNotification() != null) {
                new com.nortafen.kevo.notification.Notification(this, com.nortafen.kevo.notification.Notification.getUniqueId(),
                        message.getNotification().getChannelId()).setMessage(message.getNotification().getBody()).show();
            }
        });

    }

    /**
     * Registered once in onCreate and invoked for every activity; only resume and pause do work,
     * and both skip SplashActivity.
     */
    private class AuthCheckingActivityLifecycleCallbacks implements ActivityLifecycleCallbacks {
        @SuppressLint("CheckResult")
        @Override
        public void onActivityResumed(Activity activity) {
            // Compares fully qualified class names, so only the splash screen itself is skipped.
            if (activity.getClass().getName().equals(SplashActivity.class.getName())) {
                // Don't do anything on the splash screen
                return;
            }


            // Logged-out users get no socket and no key refresh, but the pending shutdown timer is
            // still cancelled below.
            if (sdkBridge.isUserLoggedIn()) {
                initializeWebSocket();
                // Fire-and-forget key fetch: success is ignored and errors go to Unilog.wtf. The
                // Disposable is dropped, hence the CheckResult suppression.
                rxKeyService.get()
                    .getKeys()
                    .subscribe(__ -> {}, Unilog::wtf);
                // Replaced on each resume with a callback that refetches keys the same way when a
                // refresh push arrives.
                pushNotificationManager.setOnRefreshEKeysPushCallback(
                    () -> {
                      Unilog.i(UnikeyLogTags.PUSH_NOTIFICATIONS, "Refreshing EKeys from Push");
                      rxKeyService.get()
                          .getKeys()
                          .subscribe(__ -> {}, Unilog::wtf);
                    });
            }

            // Cancels the shutdown scheduled by the previous activity's pause, so switching
            // screens within 2000 ms keeps the socket open.
            stopActivityTransitionTimer();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (activity.getClass().getName().equals(SplashActivity.class.getName())) {
                return;
            }

            // Because splash is skipped here, leaving the splash screen never schedules a socket
            // shutdown.
            startActivityTransitionTimer();
        }

        @Override public void onActivityDestroyed(Activity activity) {
        }

        @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override public void onActivityStopped(Activity activity) {
        }

        @Override public void onActivityStarted(Activity activity) {
        }

        @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
