/*
 * Supplies the Database returned by ApplicationComponent.Module.providesDatabase; a null from that
 * method becomes a NullPointerException.
 */
package com.nortafen.kevo.application;

import com.nortafen.sdk.common.persistence.Database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationComponent_Module_ProvidesDatabaseFactory implements Factory<Database> {
  @Override
  public Database get() {
    return providesDatabase();
  }

  public static ApplicationComponent_Module_ProvidesDatabaseFactory create() {
    // Returns the one instance held by InstanceHolder, created on first access; the factory has no
    // state, so separate instances would not differ.
    return InstanceHolder.INSTANCE;
  }

  public static Database providesDatabase() {
    return Preconditions.checkNotNullFromProvides(ApplicationComponent.Module.providesDatabase());
  }

  private static final class InstanceHolder {
    static final ApplicationComponent_Module_ProvidesDatabaseFactory INSTANCE = new ApplicationComponent_Module_ProvidesDatabaseFactory();
  }
}
