/*
 * Factory for PendingCommandsBuilder. get and the static bindPendingCommandsBuilder both call
 * Module.bindPendingCommandsBuilder, which returns RUniKey's instance, and
 * checkNotNullFromProvides throws if it is null. create returns one shared factory, which
 * InstanceHolder builds on first use.
 */
package com.nortafen.kevo.application;

import com.nortafen.sdk.support.protocol.model.commands.PendingCommandsBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationComponent_Module_BindPendingCommandsBuilderFactory implements Factory<PendingCommandsBuilder> {
  @Override
  public PendingCommandsBuilder get() {
    return bindPendingCommandsBuilder();
  }

  public static ApplicationComponent_Module_BindPendingCommandsBuilderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PendingCommandsBuilder bindPendingCommandsBuilder() {
    return Preconditions.checkNotNullFromProvides(ApplicationComponent.Module.bindPendingCommandsBuilder());
  }

  private static final class InstanceHolder {
    private static final ApplicationComponent_Module_BindPendingCommandsBuilderFactory INSTANCE = new ApplicationComponent_Module_BindPendingCommandsBuilderFactory();
  }
}
