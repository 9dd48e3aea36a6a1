/*
 * Supplies SchedulerWorkerFactory to Dagger from a DeviceModel and a DeviceCompatibilityUseCase.
 * The providers are kept unresolved until get(), which fetches one value from each and constructs
 * the worker factory through newInstance.
 */
package com.nortafen.sdk.common.compatibility.scheduling;

import com.nortafen.sdk.common.compatibility.model.DeviceModel;
import com.nortafen.sdk.common.compatibility.usecase.DeviceCompatibilityUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SchedulerWorkerFactory_Factory implements Factory<SchedulerWorkerFactory> {
  private final Provider<DeviceModel> deviceModelProvider;

  private final Provider<DeviceCompatibilityUseCase> deviceCompatibilityUseCaseProvider;

  public SchedulerWorkerFactory_Factory(Provider<DeviceModel> deviceModelProvider,
      Provider<DeviceCompatibilityUseCase> deviceCompatibilityUseCaseProvider) {
    this.deviceModelProvider = deviceModelProvider;
    this.deviceCompatibilityUseCaseProvider = deviceCompatibilityUseCaseProvider;
  }

  @Override
  public SchedulerWorkerFactory get() {
    // Both providers are queried on every call, so each worker factory receives the model and use
    // case those providers hand out at that time.
    return newInstance(deviceModelProvider.get(), deviceCompatibilityUseCaseProvider.get());
  }

  public static SchedulerWorkerFactory_Factory create(
      Provider<DeviceModel> deviceModelProvider,
      Provider<DeviceCompatibilityUseCase> deviceCompatibilityUseCaseProvider) {
    return new SchedulerWorkerFactory_Factory(deviceModelProvider, deviceCompatibilityUseCaseProvider);
  }

  /**
   * Builds the worker factory directly when both dependencies are already at hand. The arguments
   * are the device model first, then the use case.
   */
  public static SchedulerWorkerFactory newInstance(DeviceModel deviceModel,
      DeviceCompatibilityUseCase deviceCompatibilityUseCase) {
    return new SchedulerWorkerFactory(deviceModel, deviceCompatibilityUseCase);
  }
}
