/*
 * Supplies a PackageManager derived from a Context by
 * ApplicationComponent.Module.providesPackageManager, and throws a NullPointerException on a null
 * result.
 */
package com.nortafen.kevo.application;

import android.content.Context;
import android.content.pm.PackageManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationComponent_Module_ProvidesPackageManagerFactory implements Factory<PackageManager> {
  private final Provider<Context> contextProvider;

  public ApplicationComponent_Module_ProvidesPackageManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PackageManager get() {
    // The Context is fetched from its provider on each call and then passed straight to the module
    // method.
    return providesPackageManager(contextProvider.get());
  }

  public static ApplicationComponent_Module_ProvidesPackageManagerFactory create(Provider<Context> contextProvider) {
    return new ApplicationComponent_Module_ProvidesPackageManagerFactory(contextProvider);
  }

  /**
   * This static form lets callers that already have a Context get the same checked result without
   * a factory.
   */
  public static PackageManager providesPackageManager(Context context) {
    return Preconditions.checkNotNullFromProvides(ApplicationComponent.Module.providesPackageManager(context));
  }
}
