/*
 * Creates RemoteResidentialUniKeyMobileDevice objects from an RpuCommandRequestUseCase and a
 * BroadcastReceiverObservableFactory, each taken from its own provider. get resolves both
 * providers on each call and forwards them to newInstance, which passes them to the constructor in
 * that order. create is a static alternative to the constructor and keeps the providers
 * unresolved.
 */
package com.nortafen.sdk.residential.legacy;

import com.nortafen.sdk.residential.hardware.command.RpuCommandRequestUseCase;
import com.nortafen.sdk.support.rxadapters.BroadcastReceiverObservableFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteResidentialUniKeyMobileDevice_Factory implements Factory<RemoteResidentialUniKeyMobileDevice> {
  private final Provider<RpuCommandRequestUseCase> rpuCommandRequestUseCaseProvider;

  private final Provider<BroadcastReceiverObservableFactory> broadcastReceiverObservableFactoryProvider;

  public RemoteResidentialUniKeyMobileDevice_Factory(
      Provider<RpuCommandRequestUseCase> rpuCommandRequestUseCaseProvider,
      Provider<BroadcastReceiverObservableFactory> broadcastReceiverObservableFactoryProvider) {
    this.rpuCommandRequestUseCaseProvider = rpuCommandRequestUseCaseProvider;
    this.broadcastReceiverObservableFactoryProvider = broadcastReceiverObservableFactoryProvider;
  }

  @Override
  public RemoteResidentialUniKeyMobileDevice get() {
    // Nothing here caches the result, so each call to get builds a new device object.
    return newInstance(rpuCommandRequestUseCaseProvider.get(), broadcastReceiverObservableFactoryProvider.get());
  }

  public static RemoteResidentialUniKeyMobileDevice_Factory create(
      Provider<RpuCommandRequestUseCase> rpuCommandRequestUseCaseProvider,
      Provider<BroadcastReceiverObservableFactory> broadcastReceiverObservableFactoryProvider) {
    return new RemoteResidentialUniKeyMobileDevice_Factory(rpuCommandRequestUseCaseProvider, broadcastReceiverObservableFactoryProvider);
  }

  /**
   * Callers that already hold both dependencies can call this directly and skip the providers.
   */
  public static RemoteResidentialUniKeyMobileDevice newInstance(
      RpuCommandRequestUseCase rpuCommandRequestUseCase,
      BroadcastReceiverObservableFactory broadcastReceiverObservableFactory) {
    return new RemoteResidentialUniKeyMobileDevice(rpuCommandRequestUseCase, broadcastReceiverObservableFactory);
  }
}
