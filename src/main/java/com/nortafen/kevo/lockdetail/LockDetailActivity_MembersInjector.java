/*
 * Dagger members injector for LockDetailActivity: the constructor stores seven providers, and
 * injectMembers writes one value into each matching activity field through a static helper per
 * field. Six providers are resolved with get() at injection time. The dashboard subcomponent
 * builder stays a Provider, so the activity can obtain a builder later from it. The static helpers
 * may also be called directly to set a single field.
 */
package com.nortafen.kevo.lockdetail;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nortafen.kevo.fragments.sendekey.dagger.SendEkeyIntentProvider;
import com.nortafen.kevo.fragments.welcome.FragmentProvider;
import com.nortafen.kevo.lockdetail.dashboard.LockDashboardSubcomponent;
import com.nortafen.sdk.common.persistence.Database;
import com.nortafen.sdk.residential.persistence.LockInterface;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class LockDetailActivity_MembersInjector
    implements MembersInjector<LockDetailActivity> {
  /**
   * Injected unresolved; LockDashboardFragment calls get() on the activity's copy in onAttach to
   * build its dashboard subcomponent.
   */
  private final Provider<LockDashboardSubcomponent.Builder> lockDashboardSubcomponentBuilderProvider;

  private final Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider;

  /**
   * Wildcard-typed provider of FragmentProvider whose element type is not fixed here; get()
   * resolves it once during injection.
   */
  private final Provider<FragmentProvider<?>> lockDashboardFragmentProvider;

  private final Provider<Database> databaseProvider;

  private final Provider<LockInterface> lockProvider;

  private final Provider<LocalBroadcastManager> localBroadcastManagerProvider;

  private final Provider<SendEkeyIntentProvider> sendEkeyIntentProvider;

  public LockDetailActivity_MembersInjector(
      Provider<LockDashboardSubcomponent.Builder> lockDashboardSubcomponentBuilderProvider,
      Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider,
      Provider<FragmentProvider<?>> lockDashboardFragmentProvider,
      Provider<Database> databaseProvider,
      Provider<LockInterface> lockProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<SendEkeyIntentProvider> sendEkeyIntentProvider) {
    this.lockDashboardSubcomponentBuilderProvider = lockDashboardSubcomponentBuilderProvider;
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    this.lockDashboardFragmentProvider = lockDashboardFragmentProvider;
    this.databaseProvider = databaseProvider;
    this.lockProvider = lockProvider;
    this.localBroadcastManagerProvider = localBroadcastManagerProvider;
    this.sendEkeyIntentProvider = sendEkeyIntentProvider;
  }

  @Override
  public void injectMembers(LockDetailActivity instance) {
    // Unlike the other steps, this passes the provider object itself rather than calling get(), so
    // no builder is created during injection.
    injectLockDashboardSubcomponentBuilderProvider(instance,
        lockDashboardSubcomponentBuilderProvider);
    // The remaining six fields are set in the same order as the constructor parameters, each from
    // one get() call made here; if a provider throws, the assignments after it do not run.
    injectFragmentInjector(instance, fragmentInjectorProvider.get());
    injectLockDashboardFragmentProvider(instance, lockDashboardFragmentProvider.get());
    injectDatabase(instance, databaseProvider.get());
    injectLock(instance, lockProvider.get());
    injectLocalBroadcastManager(instance, localBroadcastManagerProvider.get());
    injectSendEkeyIntentProvider(instance, sendEkeyIntentProvider.get());
  }

  /**
   * Static setters like this one assign the field directly with no null check, so a null argument
   * leaves the field null.
   */
  public static void injectSendEkeyIntentProvider(LockDetailActivity instance,
      SendEkeyIntentProvider sendEkeyIntentProvider) {
    instance.sendEkeyIntentProvider = sendEkeyIntentProvider;
  }

  public static void injectLocalBroadcastManager(LockDetailActivity instance,
      LocalBroadcastManager localBroadcastManager) {
    instance.localBroadcastManager = localBroadcastManager;
  }

  public static void injectLock(LockDetailActivity instance, LockInterface lock) {
    instance.lock = lock;
  }

  public static void injectLockDashboardSubcomponentBuilderProvider(LockDetailActivity instance,
      Provider<LockDashboardSubcomponent.Builder> lockDashboardSubcomponentBuilderProvider) {
    instance.lockDashboardSubcomponentBuilderProvider = lockDashboardSubcomponentBuilderProvider;
  }

  public static void injectFragmentInjector(LockDetailActivity instance,
      DispatchingAndroidInjector<Object> fragmentInjector) {
    instance.fragmentInjector = fragmentInjector;
  }

  public static void injectLockDashboardFragmentProvider(LockDetailActivity instance,
      FragmentProvider<?> lockDashboardFragmentProvider) {
    instance.lockDashboardFragmentProvider = lockDashboardFragmentProvider;
  }

  public static void injectDatabase(LockDetailActivity instance, Database database) {
    instance.database = database;
  }
}
