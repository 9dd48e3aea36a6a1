/*
 * Supplies RemoteLockServiceInteractor instances for Dagger. Each get call asks the provider for
 * an RpuCommandRequestUseCase and hands it to newInstance, so whether use cases are shared depends
 * on how that provider is scoped.
 */
package com.nortafen.sdk.residential.hardware.impl;

import com.nortafen.sdk.residential.hardware.command.RpuCommandRequestUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteLockServiceInteractor_Factory implements Factory<RemoteLockServiceInteractor> {
  private final Provider<RpuCommandRequestUseCase> rpuCommandRequestUseCaseProvider;

  public RemoteLockServiceInteractor_Factory(
      Provider<RpuCommandRequestUseCase> rpuCommandRequestUseCaseProvider) {
    this.rpuCommandRequestUseCaseProvider = rpuCommandRequestUseCaseProvider;
  }

  @Override
  public RemoteLockServiceInteractor get() {
    return newInstance(rpuCommandRequestUseCaseProvider.get());
  }

  /**
   * Stores the provider only; no use case is requested until get runs.
   */
  public static RemoteLockServiceInteractor_Factory create(
      Provider<RpuCommandRequestUseCase> rpuCommandRequestUseCaseProvider) {
    return new RemoteLockServiceInteractor_Factory(rpuCommandRequestUseCaseProvider);
  }

  /**
   * The direct constructor path that get uses, also usable with a dependency that is already
   * resolved.
   */
  public static RemoteLockServiceInteractor newInstance(
      RpuCommandRequestUseCase rpuCommandRequestUseCase) {
    return new RemoteLockServiceInteractor(rpuCommandRequestUseCase);
  }
}
