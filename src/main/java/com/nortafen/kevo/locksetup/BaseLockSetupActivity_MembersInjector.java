/*
 * Dagger-generated members injector for BaseLockSetupActivity. The constructor stores one provider
 * per injected field, and injectMembers resolves each provider once and writes the value straight
 * into the activity's field. The static inject methods each set one field from a given value, so a
 * single dependency can be filled without the injector. Subclasses such as LockSetupActivity
 * inherit these fields, so this injector fills them for a subclass instance as well.
 */
package com.nortafen.kevo.locksetup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nortafen.kevo.views.FragmentListPager;
import com.nortafen.sdk.residential.persistence.LockManager;
import com.nortafen.sdk.support.protocol.model.commands.PendingCommandsBuilder;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BaseLockSetupActivity_MembersInjector implements MembersInjector<BaseLockSetupActivity> {
  // Supplies the injector the activity uses to inject its own fragments.
  private final Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider;

  private final Provider<LockManager> lockManagerProvider;

  private final Provider<LocalBroadcastManager> localBroadcastManagerProvider;

  // Shares its name with the activity field it fills; it supplies a
  // LockEnrollmentFailureDialogProvider, not a javax Provider of one.
  private final Provider<LockEnrollmentFailureDialogProvider> lockEnrollmentFailureDialogProvider;

  private final Provider<PendingCommandsBuilder> pendingCommandsBuilderProvider;

  // Supplies the FragmentListPager the activity uses for its setup pages.
  private final Provider<FragmentListPager> pagerProvider;

  public BaseLockSetupActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider,
      Provider<LockManager> lockManagerProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<LockEnrollmentFailureDialogProvider> lockEnrollmentFailureDialogProvider,
      Provider<PendingCommandsBuilder> pendingCommandsBuilderProvider,
      Provider<FragmentListPager> pagerProvider) {
    // These checks only fire when JVM assertions are enabled; without them a null provider fails
    // later, at get().
    assert fragmentInjectorProvider != null;
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    assert lockManagerProvider != null;
    this.lockManagerProvider = lockManagerProvider;
    assert localBroadcastManagerProvider != null;
    this.localBroadcastManagerProvider = localBroadcastManagerProvider;
    assert lockEnrollmentFailureDialogProvider != null;
    this.lockEnrollmentFailureDialogProvider = lockEnrollmentFailureDialogProvider;
    assert pendingCommandsBuilderProvider != null;
    this.pendingCommandsBuilderProvider = pendingCommandsBuilderProvider;
    assert pagerProvider != null;
    this.pagerProvider = pagerProvider;
  }

  // Static factory used by generated components; it only forwards to the constructor.
  public static MembersInjector<BaseLockSetupActivity> create(
      Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider,
      Provider<LockManager> lockManagerProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<LockEnrollmentFailureDialogProvider> lockEnrollmentFailureDialogProvider,
      Provider<PendingCommandsBuilder> pendingCommandsBuilderProvider,
      Provider<FragmentListPager> pagerProvider) {
    return new BaseLockSetupActivity_MembersInjector(fragmentInjectorProvider, lockManagerProvider, localBroadcastManagerProvider, lockEnrollmentFailureDialogProvider, pendingCommandsBuilderProvider, pagerProvider);
  }

  @Override
  public void injectMembers(BaseLockSetupActivity instance) {
    // Rejects a null activity before any provider is resolved.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field gets a value fresh from its provider; no scoping is applied at this level.
    instance.fragmentInjector = fragmentInjectorProvider.get();
    instance.lockManager = lockManagerProvider.get();
    instance.localBroadcastManager = localBroadcastManagerProvider.get();
    instance.lockEnrollmentFailureDialogProvider = lockEnrollmentFailureDialogProvider.get();
    instance.pendingCommandsBuilder = pendingCommandsBuilderProvider.get();
    instance.pager = pagerProvider.get();
  }

  // Single-field setters below let callers inject one dependency by hand, for example in tests.
  public static void injectFragmentInjector(BaseLockSetupActivity instance,
      DispatchingAndroidInjector<Object> fragmentInjector) {
    instance.fragmentInjector = fragmentInjector;
  }

  public static void injectLockManager(BaseLockSetupActivity instance, LockManager lockManager) {
    instance.lockManager = lockManager;
  }

  public static void injectLocalBroadcastManager(BaseLockSetupActivity instance,
      LocalBroadcastManager localBroadcastManager) {
    instance.localBroadcastManager = localBroadcastManager;
  }

  public static void injectLockEnrollmentFailureDialogProvider(BaseLockSetupActivity instance,
      LockEnrollmentFailureDialogProvider lockEnrollmentFailureDialogProvider) {
    instance.lockEnrollmentFailureDialogProvider = lockEnrollmentFailureDialogProvider;
  }

  public static void injectPendingCommandsBuilder(BaseLockSetupActivity instance,
      PendingCommandsBuilder pendingCommandsBuilder) {
    instance.pendingCommandsBuilder = pendingCommandsBuilder;
  }

  public static void injectPager(BaseLockSetupActivity instance, FragmentListPager pager) {
    instance.pager = pager;
  }
}
