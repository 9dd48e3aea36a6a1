/*
 * Dagger factory that resolves the LockInterface for the lock id bound in LockDetailSubcomponent,
 * by passing the LockManager and UUID from its providers to Module.provideLock.
 */
package com.nortafen.kevo.fragments.sendekey.dagger;

import com.nortafen.sdk.residential.persistence.LockInterface;
import com.nortafen.sdk.residential.persistence.LockManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.UUID;

import javax.inject.Provider;

/**
 * {@link Factory} impl for providing the {@link LockInterface} with a given lock id.
 */
public final class LockDetailSubcomponent_Module_ProvideLockFactory implements Factory<LockInterface> {
  private final Provider<LockManager> lockMGRProvider;

  private final Provider<UUID> lockIDProvider;

  public LockDetailSubcomponent_Module_ProvideLockFactory(
      Provider<LockManager> lockMGRProvider, Provider<UUID> lockIDProvider) {
    this.lockMGRProvider = lockMGRProvider;
    this.lockIDProvider = lockIDProvider;
  }

  @Override
  public LockInterface get() {
    // Both providers are queried on each call, so this factory looks the lock up again every time
    // get() runs and caches nothing.
    return provideLock(lockMGRProvider.get(), lockIDProvider.get());
  }

  public static LockDetailSubcomponent_Module_ProvideLockFactory create(
      Provider<LockManager> lockMGRProvider, Provider<UUID> lockIDProvider) {
    return new LockDetailSubcomponent_Module_ProvideLockFactory(lockMGRProvider, lockIDProvider);
  }

  public static LockInterface provideLock(LockManager lockMGR, UUID lockID) {
    // If the lookup yields null, checkNotNullFromProvides turns it into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(LockDetailSubcomponent.Module.provideLock(lockMGR, lockID));
  }
}
