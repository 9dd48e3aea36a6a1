/*
 * Dagger factory that builds a CompositeWorkerFactory from a set of WorkerFactory instances. get()
 * asks the provider for the set on each call and passes it to newInstance, so every call yields a
 * new CompositeWorkerFactory.
 */
package com.nortafen.sdk.common.work;

import androidx.work.WorkerFactory;

import dagger.internal.Factory;

import java.util.Set;

import javax.inject.Provider;

public final class CompositeWorkerFactory_Factory implements Factory<CompositeWorkerFactory> {
  private final Provider<Set<WorkerFactory>> childWorkerFactoriesProvider;

  public CompositeWorkerFactory_Factory(
      Provider<Set<WorkerFactory>> childWorkerFactoriesProvider) {
    this.childWorkerFactoriesProvider = childWorkerFactoriesProvider;
  }

  @Override
  public CompositeWorkerFactory get() {
    // The set is looked up again on each call; nothing is cached in this factory.
    return newInstance(childWorkerFactoriesProvider.get());
  }

  public static CompositeWorkerFactory_Factory create(
      Provider<Set<WorkerFactory>> childWorkerFactoriesProvider) {
    return new CompositeWorkerFactory_Factory(childWorkerFactoriesProvider);
  }

  public static CompositeWorkerFactory newInstance(Set<WorkerFactory> childWorkerFactories) {
    return new CompositeWorkerFactory(childWorkerFactories);
  }
}
