/*
 * Fills FoundLocksFragment's four injected fields from their providers when the fragment calls
 * AndroidSupportInjection.inject. injectMembers pulls the adapter, timer and key service at that
 * moment. The LockManager provider is instead wrapped in DoubleCheck.lazy, so the manager is first
 * obtained when the background task calls get(). Each static inject method writes one field and
 * can be called on its own.
 */
package com.nortafen.kevo.fragments.gatewayenroll.searchlocks;

import com.nortafen.kevo.fragments.gatewayenroll.searchlocks.FoundLocksFragment.SimpleAdapter;
import com.nortafen.kevo.rxadapters.RxKeyService;
import com.nortafen.sdk.residential.persistence.LockManager;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import java.util.Timer;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FoundLocksFragment_MembersInjector implements MembersInjector<FoundLocksFragment> {
  private final Provider<SimpleAdapter> adapterProvider;

  private final Provider<Timer> timerProvider;

  private final Provider<RxKeyService> keyServiceProvider;

  private final Provider<LockManager> lazyLockManagerProvider;

  public FoundLocksFragment_MembersInjector(Provider<SimpleAdapter> adapterProvider,
      Provider<Timer> timerProvider, Provider<RxKeyService> keyServiceProvider,
      Provider<LockManager> lazyLockManagerProvider) {
    this.adapterProvider = adapterProvider;
    this.timerProvider = timerProvider;
    this.keyServiceProvider = keyServiceProvider;
    this.lazyLockManagerProvider = lazyLockManagerProvider;
  }

  public static MembersInjector<FoundLocksFragment> create(Provider<SimpleAdapter> adapterProvider,
      Provider<Timer> timerProvider, Provider<RxKeyService> keyServiceProvider,
      Provider<LockManager> lazyLockManagerProvider) {
    return new FoundLocksFragment_MembersInjector(adapterProvider, timerProvider, keyServiceProvider, lazyLockManagerProvider);
  }

  @Override
  public void injectMembers(FoundLocksFragment instance) {
    injectAdapter(instance, adapterProvider.get());
    injectTimer(instance, timerProvider.get());
    injectKeyService(instance, keyServiceProvider.get());
    // DoubleCheck.lazy memoizes, so the first get() calls the provider and every later get() on
    // the same Lazy returns that instance, even from other threads.
    injectLazyLockManager(instance, DoubleCheck.lazy(lazyLockManagerProvider));
  }

  public static void injectAdapter(FoundLocksFragment instance, Object adapter) {
    // The parameter is typed Object and cast here, so a value of another type fails with a
    // ClassCastException.
    instance.adapter = (SimpleAdapter) adapter;
  }

  public static void injectTimer(FoundLocksFragment instance, Timer timer) {
    instance.timer = timer;
  }

  public static void injectKeyService(FoundLocksFragment instance, RxKeyService keyService) {
    instance.keyService = keyService;
  }

  public static void injectLazyLockManager(FoundLocksFragment instance, Lazy<LockManager> lazyLockManager) {
    instance.lazyLockManager = lazyLockManager;
  }
}
