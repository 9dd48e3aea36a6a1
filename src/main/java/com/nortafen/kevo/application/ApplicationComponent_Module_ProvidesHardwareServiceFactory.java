/*
 * Supplies the HardwareService from ApplicationComponent.Module.providesHardwareService, and fails
 * with a NullPointerException if the module returns null.
 */
package com.nortafen.kevo.application;

import com.nortafen.sdk.residential.hardware.HardwareService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationComponent_Module_ProvidesHardwareServiceFactory implements Factory<HardwareService> {
  @Override
  public HardwareService get() {
    // Nothing is cached here: each get call reaches the module method again.
    return providesHardwareService();
  }

  public static ApplicationComponent_Module_ProvidesHardwareServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HardwareService providesHardwareService() {
    return Preconditions.checkNotNullFromProvides(ApplicationComponent.Module.providesHardwareService());
  }

  private static final class InstanceHolder {
    /**
     * A single shared factory is created lazily, because there are no constructor inputs that
     * could vary.
     */
    static final ApplicationComponent_Module_ProvidesHardwareServiceFactory INSTANCE = new ApplicationComponent_Module_ProvidesHardwareServiceFactory();
  }
}
