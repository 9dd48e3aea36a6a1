/*
 * Supplies the LockManager from ApplicationComponent.Module.providesLockManager and turns a null
 * result into a NullPointerException.
 */
package com.nortafen.kevo.application;

import com.nortafen.sdk.residential.persistence.LockManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationComponent_Module_ProvidesLockManagerFactory implements Factory<LockManager> {
  @Override
  public LockManager get() {
    return providesLockManager();
  }

  public static ApplicationComponent_Module_ProvidesLockManagerFactory create() {
    // All callers share one factory instance, initialised once on first use through the holder
    // class; this works because the factory carries no fields.
    return InstanceHolder.INSTANCE;
  }

  public static LockManager providesLockManager() {
    return Preconditions.checkNotNullFromProvides(ApplicationComponent.Module.providesLockManager());
  }

  private static final class InstanceHolder {
    static final ApplicationComponent_Module_ProvidesLockManagerFactory INSTANCE = new ApplicationComponent_Module_ProvidesLockManagerFactory();
  }
}
