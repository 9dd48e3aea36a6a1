/*
 * Supplies the AccountManager returned by ApplicationComponent.Module.providesAccountManager, and
 * throws a NullPointerException if that method returns null.
 */
package com.nortafen.kevo.application;

import com.nortafen.sdk.residential.legacy.AccountManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationComponent_Module_ProvidesAccountManagerFactory implements Factory<AccountManager> {
  @Override
  public AccountManager get() {
    return providesAccountManager();
  }

  public static ApplicationComponent_Module_ProvidesAccountManagerFactory create() {
    // The factory has no fields, so one shared instance serves every caller; the holder class is
    // initialised once, the first time create runs.
    return InstanceHolder.INSTANCE;
  }

  public static AccountManager providesAccountManager() {
    return Preconditions.checkNotNullFromProvides(ApplicationComponent.Module.providesAccountManager());
  }

  private static final class InstanceHolder {
    static final ApplicationComponent_Module_ProvidesAccountManagerFactory INSTANCE = new ApplicationComponent_Module_ProvidesAccountManagerFactory();
  }
}
