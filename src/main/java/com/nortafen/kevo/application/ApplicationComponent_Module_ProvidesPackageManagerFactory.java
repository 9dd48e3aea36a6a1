package com.nortafen.kevo.application;

import android.content.Context;
import android.content.pm.PackageManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationComponent_Module_ProvidesPackageManagerFactory implements Factory<PackageManager> {
  /**
   * Throws if the module yields a null PackageManager for the given context.
   */
  public static PackageManager providesPackageManager(Context context) {
    return Preconditions.checkNotNullFromProvides(ApplicationComponent.Module.providesPackageManager(context));
  }
}
