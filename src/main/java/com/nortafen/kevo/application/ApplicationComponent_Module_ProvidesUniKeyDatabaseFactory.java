/*
 * Supplies the UniKeyDatabase returned by ApplicationComponent.Module.providesUniKeyDatabase; if
 * that method returns null, a NullPointerException is thrown instead.
 */
package com.nortafen.kevo.application;

import com.nortafen.sdk.common.persistence.UniKeyDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationComponent_Module_ProvidesUniKeyDatabaseFactory implements Factory<UniKeyDatabase> {
  @Override
  public UniKeyDatabase get() {
    return providesUniKeyDatabase();
  }

  public static ApplicationComponent_Module_ProvidesUniKeyDatabaseFactory create() {
    // Hands out the single holder-owned instance, created the first time create runs; a stateless
    // factory needs no more than one.
    return InstanceHolder.INSTANCE;
  }

  public static UniKeyDatabase providesUniKeyDatabase() {
    return Preconditions.checkNotNullFromProvides(ApplicationComponent.Module.providesUniKeyDatabase());
  }

  private static final class InstanceHolder {
    static final ApplicationComponent_Module_ProvidesUniKeyDatabaseFactory INSTANCE = new ApplicationComponent_Module_ProvidesUniKeyDatabaseFactory();
  }
}
