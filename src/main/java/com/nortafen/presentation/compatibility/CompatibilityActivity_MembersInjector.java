package com.nortafen.presentation.compatibility;

import com.nortafen.common.compatibility.bluetooth.BleDevice;

/** Sets CompatibilityActivity's injected field (it is package-private). */
public final class CompatibilityActivity_MembersInjector {
  /**
   * This overwrites any earlier value and must run before onCreate uses bleDevice.
   */
  public static void injectBleDevice(CompatibilityActivity instance, BleDevice bleDevice) {
    instance.bleDevice = bleDevice;
  }
}
