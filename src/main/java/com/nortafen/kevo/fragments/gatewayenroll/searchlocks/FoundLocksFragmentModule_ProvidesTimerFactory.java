/*
 * Dagger factory that obtains a Timer from the module's providesTimer method, through both get()
 * and the static helper; a null result fails with a NullPointerException instead of being
 * returned.
 */
package com.nortafen.kevo.fragments.gatewayenroll.searchlocks;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Timer;

/**
 * {@link Factory} impl for providing a {@link Timer} instance.
 */
public final class FoundLocksFragmentModule_ProvidesTimerFactory implements Factory<Timer> {
  private final FoundLocksFragmentModule module;

  public FoundLocksFragmentModule_ProvidesTimerFactory(FoundLocksFragmentModule module) {
    this.module = module;
  }

  @Override
  public Timer get() {
    return providesTimer(module);
  }

  public static FoundLocksFragmentModule_ProvidesTimerFactory create(FoundLocksFragmentModule module) {
    return new FoundLocksFragmentModule_ProvidesTimerFactory(module);
  }

  public static Timer providesTimer(FoundLocksFragmentModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesTimer());
  }
}
