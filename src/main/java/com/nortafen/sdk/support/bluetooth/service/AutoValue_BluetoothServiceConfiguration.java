/*
 * Holds the Bluetooth service settings in final fields: a provider of protocol machines, an
 * optional foreground notification, scan and advertise settings builders, a GATT service
 * registration delay, the GATT service UUID list and optional device compatibility info. The
 * nested Builder collects these values through setters and rejects null for required reference
 * values as soon as they are set. build() then reports every required value still unset in one
 * exception before it calls the private constructor. toBuilder() copies an instance back into a
 * Builder so one value can be changed while the rest are kept. equals and hashCode cover all seven
 * values and treat the two nullable ones as equal when both are null.
 */
package com.nortafen.sdk.support.bluetooth.service;

import android.app.Notification;

import androidx.annotation.Nullable;

import com.nortafen.sdk.common.compatibility.model.DeviceCompatibilityInfo;
import com.nortafen.sdk.residential.hardware.BluetoothDefaultAdvertiseSettingsBuilder;
import com.nortafen.sdk.residential.hardware.BluetoothDefaultScanSettingsBuilder;
import com.nortafen.sdk.support.bluetooth.protocol.BluetoothProtocolMachine;

import java.util.List;
import java.util.UUID;

import javax.inject.Provider;

/**
 * Instances come only from Builder.build(), because the constructor is private and build() is the
 * only caller shown.
 */
final class AutoValue_BluetoothServiceConfiguration extends BluetoothServiceConfiguration {

  private final Provider<BluetoothProtocolMachine> protocolMachineBuilder;

  private final Notification persistentNotification;

  private final BluetoothDefaultScanSettingsBuilder scanSettingsBuilder;

  private final long gattServiceRegistrationDelayMs;

  private final BluetoothDefaultAdvertiseSettingsBuilder advertiseSettingsBuilder;

  /**
   * The list reference given to the builder is stored as is, so this class does not copy it.
   */
  private final List<UUID> gattServiceUUIDs;

  private final DeviceCompatibilityInfo deviceInfo;

  /**
   * Does no null checks of its own; it relies on build() having checked every required value
   * first.
   */
  private AutoValue_BluetoothServiceConfiguration(
      Provider<BluetoothProtocolMachine> protocolMachineBuilder,
      Notification persistentNotification,
      BluetoothDefaultScanSettingsBuilder scanSettingsBuilder,
      long gattServiceRegistrationDelayMs,
      BluetoothDefaultAdvertiseSettingsBuilder advertiseSettingsBuilder,
      List<UUID> gattServiceUUIDs,
      DeviceCompatibilityInfo deviceInfo) {
    this.protocolMachineBuilder = protocolMachineBuilder;
    this.persistentNotification = persistentNotification;
    this.scanSettingsBuilder = scanSettingsBuilder;
    this.gattServiceRegistrationDelayMs = gattServiceRegistrationDelayMs;
    this.advertiseSettingsBuilder = advertiseSettingsBuilder;
    this.gattServiceUUIDs = gattServiceUUIDs;
    this.deviceInfo = deviceInfo;
  }

  @Override
  public Provider<BluetoothProtocolMachine> getProtocolMachineBuilder() {
    return protocolMachineBuilder;
  }

  /**
   * Null means no notification was set; callers of this getter must handle that case.
   */
  @Override
  @Nullable
  public Notification getPersistentNotification() {
    return persistentNotification;
  }

  @Override
  public BluetoothDefaultScanSettingsBuilder getScanSettingsBuilder() {
    return scanSettingsBuilder;
  }

  @Override
  public long getGattServiceRegistrationDelayMs() {
    return gattServiceRegistrationDelayMs;
  }

  @Override
  public BluetoothDefaultAdvertiseSettingsBuilder getAdvertiseSettingsBuilder() {
    return advertiseSettingsBuilder;
  }

  @Override
  public List<UUID> getGattServiceUUIDs() {
    return gattServiceUUIDs;
  }

  /**
   * Optional like the notification, so it may be null even on a fully built configuration.
   */
  @Override
  @Nullable
  public DeviceCompatibilityInfo getDeviceInfo() {
    return deviceInfo;
  }

  @Override
  public String toString() {
    return "BluetoothServiceConfiguration{"
         + "protocolMachineBuilder=" + protocolMachineBuilder + ", "
         + "persistentNotification=" + persistentNotification + ", "
         + "scanSettingsBuilder=" + scanSettingsBuilder + ", "
         + "gattServiceRegistrationDelayMs=" + gattServiceRegistrationDelayMs + ", "
         + "advertiseSettingsBuilder=" + advertiseSettingsBuilder + ", "
         + "gattServiceUUIDs=" + gattServiceUUIDs + ", "
         + "deviceInfo=" + deviceInfo
         + "}";
  }

  /**
   * Matches any BluetoothServiceConfiguration, not just this class, and reads the other side
   * through its getters. Required values are compared with equals() directly because build() keeps
   * them non-null. The two nullable values count as equal when both are null.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof BluetoothServiceConfiguration) {
      BluetoothServiceConfiguration that = (BluetoothServiceConfiguration) o;
      return this.protocolMachineBuilder.equals(that.getProtocolMachineBuilder())
          && (this.persistentNotification == null ? that.getPersistentNotification() == null : this.persistentNotification.equals(that.getPersistentNotification()))
          && this.scanSettingsBuilder.equals(that.getScanSettingsBuilder())
          && this.gattServiceRegistrationDelayMs == that.getGattServiceRegistrationDelayMs()
          && this.advertiseSettingsBuilder.equals(that.getAdvertiseSettingsBuilder())
          && this.gattServiceUUIDs.equals(that.getGattServiceUUIDs())
          && (this.deviceInfo == null ? that.getDeviceInfo() == null : this.deviceInfo.equals(that.getDeviceInfo()));
    }
    return false;
  }

  /**
   * Starts at 1, then for each value in declaration order multiplies by 1000003 and XORs in that
   * value's hash. A null optional value contributes 0, which keeps the result consistent with
   * equals().
   */
  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.protocolMachineBuilder.hashCode();
    h$ *= 1000003;
    h$ ^= (persistentNotification == null) ? 0 : this.persistentNotification.hashCode();
    h$ *= 1000003;
    h$ ^= this.scanSettingsBuilder.hashCode();
    h$ *= 1000003;
    // Folds the 64-bit delay into 32 bits by XORing its high and low halves. For example,
    // 0x100000002 >>> 32 is 1, and 1 ^ 0x100000002 is 0x100000003, which the int cast turns into
    // 3.
    h$ ^= (int) ((gattServiceRegistrationDelayMs >>> 32) ^ gattServiceRegistrationDelayMs);
    h$ *= 1000003;
    h$ ^= this.advertiseSettingsBuilder.hashCode();
    h$ *= 1000003;
    h$ ^= this.gattServiceUUIDs.hashCode();
    h$ *= 1000003;
    h$ ^= (deviceInfo == null) ? 0 : this.deviceInfo.hashCode();
    return h$;
  }

  /**
   * Returns a builder that already holds every current value, so build() on it succeeds unless a
   * setter is later passed null.
   */
  @Override
  public BluetoothServiceConfiguration.Builder toBuilder() {
    return new AutoValue_BluetoothServiceConfiguration.Builder(this);
  }

  /**
   * The delay is stored as a boxed Long so that null can mean "never set". A primitive long would
   * default to 0 and could not be told apart from an explicit 0.
   */
  static final class Builder extends BluetoothServiceConfiguration.Builder {
    private Provider<BluetoothProtocolMachine> protocolMachineBuilder;
    private Notification persistentNotification;
    private BluetoothDefaultScanSettingsBuilder scanSettingsBuilder;
    private Long gattServiceRegistrationDelayMs;
    private BluetoothDefaultAdvertiseSettingsBuilder advertiseSettingsBuilder;
    private List<UUID> gattServiceUUIDs;
    private DeviceCompatibilityInfo deviceInfo;
    /**
     * Starts with every value null, so all five required values must be set before build().
     */
    Builder() {
    }
    /**
     * Copies each value through its getter; the primitive delay is autoboxed into the Long field
     * here.
     */
    private Builder(BluetoothServiceConfiguration source) {
      this.protocolMachineBuilder = source.getProtocolMachineBuilder();
      this.persistentNotification = source.getPersistentNotification();
      this.scanSettingsBuilder = source.getScanSettingsBuilder();
      this.gattServiceRegistrationDelayMs = source.getGattServiceRegistrationDelayMs();
      this.advertiseSettingsBuilder = source.getAdvertiseSettingsBuilder();
      this.gattServiceUUIDs = source.getGattServiceUUIDs();
      this.deviceInfo = source.getDeviceInfo();
    }
    /**
     * Required reference setters throw at once on null, so a bad value is reported at the call
     * site rather than later in build().
     */
    @Override
    public BluetoothServiceConfiguration.Builder setProtocolMachineBuilder(Provider<BluetoothProtocolMachine> protocolMachineBuilder) {
      if (protocolMachineBuilder == null) {
        throw new NullPointerException("Null protocolMachineBuilder");
      }
      this.protocolMachineBuilder = protocolMachineBuilder;
      return this;
    }
    @Override
    public BluetoothServiceConfiguration.Builder setPersistentNotification(@Nullable Notification persistentNotification) {
      this.persistentNotification = persistentNotification;
      return this;
    }
    @Override
    public BluetoothServiceConfiguration.Builder setScanSettingsBuilder(BluetoothDefaultScanSettingsBuilder scanSettingsBuilder) {
      if (scanSettingsBuilder == null) {
        throw new NullPointerException("Null scanSettingsBuilder");
      }
      this.scanSettingsBuilder = scanSettingsBuilder;
      return this;
    }
    /**
     * Any long, including 0 or a negative number, is accepted, and setting it is enough to make
     * the delay count as present.
     */
    @Override
    public BluetoothServiceConfiguration.Builder setGattServiceRegistrationDelayMs(long gattServiceRegistrationDelayMs) {
      this.gattServiceRegistrationDelayMs = gattServiceRegistrationDelayMs;
      return this;
    }
    @Override
    public BluetoothServiceConfiguration.Builder setAdvertiseSettingsBuilder(BluetoothDefaultAdvertiseSettingsBuilder advertiseSettingsBuilder) {
      if (advertiseSettingsBuilder == null) {
        throw new NullPointerException("Null advertiseSettingsBuilder");
      }
      this.advertiseSettingsBuilder = advertiseSettingsBuilder;
      return this;
    }
    @Override
    public BluetoothServiceConfiguration.Builder setGattServiceUUIDs(List<UUID> gattServiceUUIDs) {
      if (gattServiceUUIDs == null) {
        throw new NullPointerException("Null gattServiceUUIDs");
      }
      this.gattServiceUUIDs = gattServiceUUIDs;
      return this;
    }
    @Override
    public BluetoothServiceConfiguration.Builder setDeviceInfo(@Nullable DeviceCompatibilityInfo deviceInfo) {
      this.deviceInfo = deviceInfo;
      return this;
    }
    /**
     * Appends the name of each unset required value to a single message. If only the scan settings
     * and UUIDs are unset, the message reads "Missing required properties: scanSettingsBuilder
     * gattServiceUUIDs". The notification and device info are not checked because they are
     * optional.
     */
    @Override
    public BluetoothServiceConfiguration build() {
      String missing = "";
      if (protocolMachineBuilder == null) {
        missing += " protocolMachineBuilder";
      }
      if (scanSettingsBuilder == null) {
        missing += " scanSettingsBuilder";
      }
      if (gattServiceRegistrationDelayMs == null) {
        missing += " gattServiceRegistrationDelayMs";
      }
      if (advertiseSettingsBuilder == null) {
        missing += " advertiseSettingsBuilder";
      }
      if (gattServiceUUIDs == null) {
        missing += " gattServiceUUIDs";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Unboxing the Long delay cannot throw here, because the check above has already ruled out
      // null.
      return new AutoValue_BluetoothServiceConfiguration(
          this.protocolMachineBuilder,
          this.persistentNotification,
          this.scanSettingsBuilder,
          this.gattServiceRegistrationDelayMs,
          this.advertiseSettingsBuilder,
          this.gattServiceUUIDs,
          this.deviceInfo);
    }
  }

}
