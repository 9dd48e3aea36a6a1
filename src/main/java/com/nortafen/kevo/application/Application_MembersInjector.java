/*
 * Writes dependencies into the fields of an Application, one static method per field. Each method
 * is a plain assignment with no checks, so a null argument is stored as null. The fields come in
 * three kinds. Direct values, such as the WebSocketProvider, Moshi and ResiSdkBridge, are ready
 * when assigned. Lazy wrappers create their target only when the Application first calls get on
 * them. Providers of subcomponent builders can hand out a builder on each get. No method depends
 * on another, so they may run in any order, but a field read before its method runs still holds
 * its earlier value.
 */
package com.nortafen.kevo.application;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.squareup.moshi.Moshi;
import com.nortafen.kevo.activities.MainActivitySubcomponent;
import com.nortafen.kevo.fragments.sendekey.dagger.LockDetailSubcomponent;
import com.nortafen.kevo.fragments.welcome.MarketingActivitySubcomponent;
import com.nortafen.kevo.locklist.LockListFragmentSubcomponent;
import com.nortafen.kevo.locksetup.LockSetupActivitySubcomponent;
import com.nortafen.kevo.notification.push.NotificationServiceSubcomponent;
import com.nortafen.kevo.notification.push.PushNotificationManager;
import com.nortafen.kevo.rxadapters.RxKeyService;
import com.nortafen.kevo.splash.SplashActivitySubcomponent;
import com.nortafen.sdk.residential.legacy.AccountManager;
import com.nortafen.sdk.residential.legacy.DataDelegateImpl;
import com.nortafen.sdk.residential.legacy.DefaultRequestConfig;
import com.nortafen.sdk.residential.network.legacy.WebSocketProvider;
import com.nortafen.sdk.residential.persistence.LockManager;
import com.nortafen.sdk.residential.persistence.SharedPreferenceStore;
import com.nortafen.sdk.support.protocol.callback.UniKeyProtocolCallbackManager;
import com.nortafen.sdk.support.protocol.model.commands.PendingCommandsBuilder;

import dagger.Lazy;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class Application_MembersInjector {
  public static void injectDispatchingAndroidInjector(Application instance,
      DispatchingAndroidInjector<Object> dispatchingAndroidInjector) {
    instance.dispatchingAndroidInjector = dispatchingAndroidInjector;
  }

  /**
   * Stores a Provider rather than a built builder, so the Application can ask for a fresh
   * LockSetupActivitySubcomponent.Builder whenever one is needed; the same holds for the other
   * builder providers below.
   */
  public static void injectLockSetupActivitySubcomponentBuilderProvider(Application instance,
      Provider<LockSetupActivitySubcomponent.Builder> lockSetupActivitySubcomponentBuilderProvider) {
    instance.lockSetupActivitySubcomponentBuilderProvider = lockSetupActivitySubcomponentBuilderProvider;
  }

  public static void injectMainActivitySubcomponentBuilderProvider(Application instance,
      Provider<MainActivitySubcomponent.Builder> mainActivitySubcomponentBuilderProvider) {
    instance.mainActivitySubcomponentBuilderProvider = mainActivitySubcomponentBuilderProvider;
  }

  public static void injectSplashActivitySubComponentBuilderProvider(Application instance,
      Provider<SplashActivitySubcomponent.Builder> splashActivitySubComponentBuilderProvider) {
    instance.splashActivitySubComponentBuilderProvider = splashActivitySubComponentBuilderProvider;
  }

  public static void injectLockDetailActivitySubcomponentBuilderProvider(Application instance,
      Provider<LockDetailSubcomponent.Builder> lockDetailActivitySubcomponentBuilderProvider) {
    instance.lockDetailActivitySubcomponentBuilderProvider = lockDetailActivitySubcomponentBuilderProvider;
  }

  public static void injectMarketingActivitySubcomponentBuilderProvider(Application instance,
      Provider<MarketingActivitySubcomponent.Builder> marketingActivitySubcomponentBuilderProvider) {
    instance.marketingActivitySubcomponentBuilderProvider = marketingActivitySubcomponentBuilderProvider;
  }

  public static void injectLockListFragmentSubcomponentBuilderProvider(Application instance,
      Provider<LockListFragmentSubcomponent.Builder> lockListFragmentSubcomponentBuilderProvider) {
    instance.lockListFragmentSubcomponentBuilderProvider = lockListFragmentSubcomponentBuilderProvider;
  }

  /**
   * Unlike the other builder fields, this one is named serviceSubcomponentBuilder even though it
   * holds a Provider, so get must still be called on it to obtain a builder.
   */
  public static void injectServiceSubcomponentBuilder(Application instance,
      Provider<NotificationServiceSubcomponent.Builder> serviceSubcomponentBuilder) {
    instance.serviceSubcomponentBuilder = serviceSubcomponentBuilder;
  }

  /**
   * Lazy defers creating the callback manager until the Application first calls get; dagger's Lazy
   * then returns that same instance on later calls.
   */
  public static void injectCallbackManager(Application instance,
      Lazy<UniKeyProtocolCallbackManager> callbackManager) {
    instance.callbackManager = callbackManager;
  }

  public static void injectProvider(Application instance, WebSocketProvider provider) {
    instance.provider = provider;
  }

  public static void injectLocalBroadcastManager(Application instance,
      LocalBroadcastManager localBroadcastManager) {
    instance.localBroadcastManager = localBroadcastManager;
  }

  public static void injectPendingCommandsBuilder(Application instance,
      Lazy<PendingCommandsBuilder> pendingCommandsBuilder) {
    instance.pendingCommandsBuilder = pendingCommandsBuilder;
  }

  public static void injectDataDelegate(Application instance, Lazy<DataDelegateImpl> dataDelegate) {
    instance.dataDelegate = dataDelegate;
  }

  public static void injectPendingCommandObservableFactory(Application instance,
      Lazy<PendingCommandObservableFactory> pendingCommandObservableFactory) {
    instance.pendingCommandObservableFactory = pendingCommandObservableFactory;
  }

  /**
   * The argument is typed Object and cast to RemoteLockStatusNotifierService on assignment.
   * Passing any other type throws ClassCastException here, at injection time, while null passes
   * the cast and is stored.
   */
  public static void injectLockStatusNotifierService(Application instance,
      Object lockStatusNotifierService) {
    instance.lockStatusNotifierService = (RemoteLockStatusNotifierService) lockStatusNotifierService;
  }

  /**
   * This field is named lazyLockManager, while the other Lazy fields (accountManager,
   * rxKeyService, dataDelegate) carry no prefix; all of them still need get to reach the value.
   */
  public static void injectLazyLockManager(Application instance,
      Lazy<LockManager> lazyLockManager) {
    instance.lazyLockManager = lazyLockManager;
  }

  public static void injectAccountManager(Application instance,
      Lazy<AccountManager> accountManager) {
    instance.accountManager = accountManager;
  }

  public static void injectRxKeyService(Application instance, Lazy<RxKeyService> rxKeyService) {
    instance.rxKeyService = rxKeyService;
  }

  /**
   * A plain value rather than a Lazy, so the DefaultRequestConfig already exists by the time it is
   * injected.
   */
  public static void injectDefaultRequestConfig(Application instance,
      DefaultRequestConfig defaultRequestConfig) {
    instance.defaultRequestConfig = defaultRequestConfig;
  }

  public static void injectDeviceTokenStore(Application instance,
      SharedPreferenceStore deviceTokenStore) {
    instance.deviceTokenStore = deviceTokenStore;
  }

  public static void injectPushNotificationManager(Application instance,
      PushNotificationManager pushNotificationManager) {
    instance.pushNotificationManager = pushNotificationManager;
  }

  public static void injectMoshi(Application instance, Moshi moshi) {
    instance.moshi = moshi;
  }

  /**
   * Injected eagerly like the other non-Lazy values, so the bridge object already exists when this
   * method runs.
   */
  public static void injectSdkBridge(Application instance, ResiSdkBridge sdkBridge) {
    instance.sdkBridge = sdkBridge;
  }
}
