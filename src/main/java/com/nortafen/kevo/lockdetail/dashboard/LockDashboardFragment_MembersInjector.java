/*
 * Dagger members injector for LockDashboardFragment. The constructor stores nine providers, and
 * injectMembers sets each matching fragment field through a static helper. Seven providers are
 * resolved with get() during injection. The two CommandWorker providers are handed over
 * unresolved, and the fragment passes these providers themselves to LockDashboardViewModel in
 * onCreateView.
 */
package com.nortafen.kevo.lockdetail.dashboard;

import com.nortafen.kevo.util.CommandWorker;
import com.nortafen.kevo.util.ResourceManager;
import com.nortafen.kevo.util.resource.LogoProvider;
import com.nortafen.sdk.residential.network.legacy.WebSocketProvider;
import com.nortafen.sdk.residential.persistence.LockInterface;
import com.nortafen.sdk.support.permissions.PermissionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LockDashboardFragment_MembersInjector
    implements MembersInjector<LockDashboardFragment> {
  private final Provider<LockInterface> lockProvider;

  private final Provider<LogoProvider> logoProvider;

  private final Provider<ResourceManager> resManagerProvider;

  private final Provider<WebSocketProvider> webSocketProvider;

  private final Provider<BoltJamDialogProvider> boltJamDialogProvider;

  /**
   * The local and remote workers share the type Provider<CommandWorker>, so only their constructor
   * position tells them apart; swapping the two arguments swaps the workers without any type
   * error.
   */
  private final Provider<CommandWorker> localCommandWorkerProvider;

  private final Provider<CommandWorker> remoteCommandWorkerProvider;

  /**
   * Supplies the LockDashboardPresenter, which forwards onChange calls to the fragment's
   * bindBatteryView.
   */
  private final Provider<LockDashboardPresenter> presenterProvider;

  private final Provider<PermissionManager> permissionManagerProvider;

  public LockDashboardFragment_MembersInjector(Provider<LockInterface> lockProvider,
      Provider<LogoProvider> logoProvider,
      Provider<ResourceManager> resManagerProvider,
      Provider<WebSocketProvider> webSocketProvider,
      Provider<BoltJamDialogProvider> boltJamDialogProvider,
      Provider<CommandWorker> localCommandWorkerProvider,
      Provider<CommandWorker> remoteCommandWorkerProvider,
      Provider<LockDashboardPresenter> presenterProvider,
      Provider<PermissionManager> permissionManagerProvider) {
    this.lockProvider = lockProvider;
    this.logoProvider = logoProvider;
    this.resManagerProvider = resManagerProvider;
    this.webSocketProvider = webSocketProvider;
    this.boltJamDialogProvider = boltJamDialogProvider;
    this.localCommandWorkerProvider = localCommandWorkerProvider;
    this.remoteCommandWorkerProvider = remoteCommandWorkerProvider;
    this.presenterProvider = presenterProvider;
    this.permissionManagerProvider = permissionManagerProvider;
  }

  @Override
  public void injectMembers(LockDashboardFragment instance) {
    // The order of these calls is the order of the get() calls on the providers; an exception
    // thrown by one propagates to the caller and leaves the fields after it unset.
    injectLock(instance, lockProvider.get());
    injectLogoProvider(instance, logoProvider.get());
    injectResManager(instance, resManagerProvider.get());
    injectWebSocketProvider(instance, webSocketProvider.get());
    injectBoltJamDialogProvider(instance, boltJamDialogProvider.get());
    // These two pass the Provider objects themselves instead of calling get(), so no CommandWorker
    // is created while injecting.
    injectLocalCommandWorkerProvider(instance, localCommandWorkerProvider);
    injectRemoteCommandWorkerProvider(instance, remoteCommandWorkerProvider);
    injectPresenter(instance, presenterProvider.get());
    injectPermissionManager(instance, permissionManagerProvider.get());
  }

  /**
   * Each static helper writes a package-private field of the fragment directly, which is why this
   * class must sit in the fragment's package.
   */
  public static void injectLock(LockDashboardFragment instance, LockInterface lock) {
    instance.lock = lock;
  }

  public static void injectLogoProvider(LockDashboardFragment instance, LogoProvider logoProvider) {
    instance.logoProvider = logoProvider;
  }

  public static void injectResManager(LockDashboardFragment instance, ResourceManager resManager) {
    instance.resManager = resManager;
  }

  public static void injectWebSocketProvider(LockDashboardFragment instance,
      WebSocketProvider webSocketProvider) {
    instance.webSocketProvider = webSocketProvider;
  }

  public static void injectBoltJamDialogProvider(LockDashboardFragment instance,
      BoltJamDialogProvider boltJamDialogProvider) {
    instance.boltJamDialogProvider = boltJamDialogProvider;
  }

  /**
   * Stores the provider, not a worker, so the fragment can pass it on to the view model unchanged.
   */
  public static void injectLocalCommandWorkerProvider(LockDashboardFragment instance,
      Provider<CommandWorker> localCommandWorkerProvider) {
    instance.localCommandWorkerProvider = localCommandWorkerProvider;
  }

  public static void injectRemoteCommandWorkerProvider(LockDashboardFragment instance,
      Provider<CommandWorker> remoteCommandWorkerProvider) {
    instance.remoteCommandWorkerProvider = remoteCommandWorkerProvider;
  }

  public static void injectPresenter(LockDashboardFragment instance,
      LockDashboardPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectPermissionManager(LockDashboardFragment instance,
      PermissionManager permissionManager) {
    instance.permissionManager = permissionManager;
  }
}
