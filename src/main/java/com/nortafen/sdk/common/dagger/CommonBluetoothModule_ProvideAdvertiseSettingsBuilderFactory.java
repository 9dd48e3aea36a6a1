/*
 * Dagger factory for the advertise settings builder binding. It has no dependencies, so a single
 * shared factory instance serves every request, and each get() delegates to the module method.
 */
package com.nortafen.sdk.common.dagger;

import com.nortafen.sdk.residential.hardware.BluetoothDefaultAdvertiseSettingsBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonBluetoothModule_ProvideAdvertiseSettingsBuilderFactory implements Factory<BluetoothDefaultAdvertiseSettingsBuilder> {
  @Override
  public BluetoothDefaultAdvertiseSettingsBuilder get() {
    return provideAdvertiseSettingsBuilder();
  }

  /**
   * Returns the single instance held by InstanceHolder rather than allocating a new factory.
   */
  public static CommonBluetoothModule_ProvideAdvertiseSettingsBuilderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BluetoothDefaultAdvertiseSettingsBuilder provideAdvertiseSettingsBuilder() {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null,
    // because the binding is not marked nullable.
    return Preconditions.checkNotNullFromProvides(CommonBluetoothModule.provideAdvertiseSettingsBuilder());
  }

  /**
   * The holder idiom means the JVM creates INSTANCE on first access to this class, thread-safely
   * and without explicit locking.
   */
  private static final class InstanceHolder {
    private static final CommonBluetoothModule_ProvideAdvertiseSettingsBuilderFactory INSTANCE = new CommonBluetoothModule_ProvideAdvertiseSettingsBuilderFactory();
  }
}
