/*
 * Dagger factory for the default scan settings builder. It has no inputs, so one shared factory
 * instance delegates every get() to the module method.
 */
package com.nortafen.sdk.common.dagger;

import com.nortafen.sdk.residential.hardware.BluetoothDefaultScanSettingsBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonBluetoothModule_ProvideScanSettingsBuilderFactory implements Factory<BluetoothDefaultScanSettingsBuilder> {
  @Override
  public BluetoothDefaultScanSettingsBuilder get() {
    return provideScanSettingsBuilder();
  }

  public static CommonBluetoothModule_ProvideScanSettingsBuilderFactory create() {
    // Returns the lazily created shared instance from InstanceHolder.
    return InstanceHolder.INSTANCE;
  }

  public static BluetoothDefaultScanSettingsBuilder provideScanSettingsBuilder() {
    // Throws a NullPointerException if the module returns null, because this binding is not
    // nullable.
    return Preconditions.checkNotNullFromProvides(CommonBluetoothModule.provideScanSettingsBuilder());
  }

  private static final class InstanceHolder {
    /**
     * The JVM initialises this field when the holder class is first used, which gives thread-safe
     * lazy creation.
     */
    private static final CommonBluetoothModule_ProvideScanSettingsBuilderFactory INSTANCE = new CommonBluetoothModule_ProvideScanSettingsBuilderFactory();
  }
}
