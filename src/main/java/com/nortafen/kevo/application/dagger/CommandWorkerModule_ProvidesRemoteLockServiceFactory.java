/*
 * Supplies a RemoteLockService by calling CommandWorkerModule's static provider on every get(),
 * throwing if it returns null, while create() hands out the one shared factory.
 */
package com.nortafen.kevo.application.dagger;

import com.nortafen.sdk.residential.hardware.RemoteLockService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommandWorkerModule_ProvidesRemoteLockServiceFactory implements Factory<RemoteLockService> {
  @Override
  public RemoteLockService get() {
    return providesRemoteLockService();
  }

  public static CommandWorkerModule_ProvidesRemoteLockServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RemoteLockService providesRemoteLockService() {
    return Preconditions.checkNotNullFromProvides(CommandWorkerModule.providesRemoteLockService());
  }

  /**
   * The holder class is initialized only when create() first reads INSTANCE, and class
   * initialization builds that instance exactly once.
   */
  private static final class InstanceHolder {
    private static final CommandWorkerModule_ProvidesRemoteLockServiceFactory INSTANCE = new CommandWorkerModule_ProvidesRemoteLockServiceFactory();
  }
}
