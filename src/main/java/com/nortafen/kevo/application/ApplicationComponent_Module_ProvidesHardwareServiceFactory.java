package com.nortafen.kevo.application;

import com.nortafen.sdk.residential.hardware.HardwareService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationComponent_Module_ProvidesHardwareServiceFactory implements Factory<HardwareService> {
  /**
   * Static provider method; throws if the module returns a null HardwareService.
   */
  public static HardwareService providesHardwareService() {
    return Preconditions.checkNotNullFromProvides(ApplicationComponent.Module.providesHardwareService());
  }
}
