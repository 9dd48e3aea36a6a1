/*
 * Dagger-generated members injector for NameLockForEnrollFragment. It keeps providers for the
 * LockManager, HardwareService and PendingCommandsBuilder, and injectMembers resolves each one and
 * writes it into the matching fragment field. Static setters set one field each from a given
 * value, without the providers.
 */
package com.nortafen.kevo.locksetup;

import com.nortafen.sdk.residential.hardware.HardwareService;
import com.nortafen.sdk.residential.persistence.LockManager;
import com.nortafen.sdk.support.protocol.model.commands.PendingCommandsBuilder;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NameLockForEnrollFragment_MembersInjector implements MembersInjector<NameLockForEnrollFragment> {
  // Named after the fragment's mLockManager field, which it fills.
  private final Provider<LockManager> mLockManagerProvider;

  private final Provider<HardwareService> hardwareServiceProvider;

  // Supplies the PendingCommandsBuilder written into the fragment's field of the same name.
  private final Provider<PendingCommandsBuilder> pendingCommandsBuilderProvider;

  public NameLockForEnrollFragment_MembersInjector(
      Provider<LockManager> mLockManagerProvider,
      Provider<HardwareService> hardwareServiceProvider,
      Provider<PendingCommandsBuilder> pendingCommandsBuilderProvider) {
    // These checks run only when JVM assertions are enabled.
    assert mLockManagerProvider != null;
    this.mLockManagerProvider = mLockManagerProvider;
    assert hardwareServiceProvider != null;
    this.hardwareServiceProvider = hardwareServiceProvider;
    assert pendingCommandsBuilderProvider != null;
    this.pendingCommandsBuilderProvider = pendingCommandsBuilderProvider;
  }

  // Static factory called by generated component code; it only wraps the constructor.
  public static MembersInjector<NameLockForEnrollFragment> create(
      Provider<LockManager> mLockManagerProvider,
      Provider<HardwareService> hardwareServiceProvider,
      Provider<PendingCommandsBuilder> pendingCommandsBuilderProvider) {
    return new NameLockForEnrollFragment_MembersInjector(mLockManagerProvider, hardwareServiceProvider, pendingCommandsBuilderProvider);
  }

  @Override
  public void injectMembers(NameLockForEnrollFragment instance) {
    // Rejects a null fragment before any provider is resolved.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each dependency comes fresh from its provider, with no scoping in this injector.
    instance.mLockManager = mLockManagerProvider.get();
    instance.hardwareService = hardwareServiceProvider.get();
    instance.pendingCommandsBuilder = pendingCommandsBuilderProvider.get();
  }

  // The setter name keeps the field's m prefix, so it reads injectMLockManager.
  public static void injectMLockManager(NameLockForEnrollFragment instance, LockManager mLockManager) {
    instance.mLockManager = mLockManager;
  }

  public static void injectHardwareService(NameLockForEnrollFragment instance,
      HardwareService hardwareService) {
    instance.hardwareService = hardwareService;
  }

  // Writes a given builder directly, for hand wiring such as tests.
  public static void injectPendingCommandsBuilder(NameLockForEnrollFragment instance,
      PendingCommandsBuilder pendingCommandsBuilder) {
    instance.pendingCommandsBuilder = pendingCommandsBuilder;
  }
}
