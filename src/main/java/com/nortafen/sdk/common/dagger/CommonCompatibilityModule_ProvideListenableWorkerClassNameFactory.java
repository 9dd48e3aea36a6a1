/*
 * Dagger factory with no dependencies that returns the ListenableWorker subclass chosen by the
 * module method. The result is null-checked.
 */
package com.nortafen.sdk.common.dagger;

import androidx.work.ListenableWorker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("rawtypes")
public final class CommonCompatibilityModule_ProvideListenableWorkerClassNameFactory implements Factory<Class<? extends ListenableWorker>> {
  @Override
  @SuppressWarnings("rawtypes")
  public Class<? extends ListenableWorker> get() {
    return provideListenableWorkerClassName();
  }

  @SuppressWarnings("rawtypes")
  public static Class<? extends ListenableWorker> provideListenableWorkerClassName() {
    // Throws a NullPointerException if the module method yields no class.
    return Preconditions.checkNotNullFromProvides(CommonCompatibilityModule.provideListenableWorkerClassName());
  }
}
