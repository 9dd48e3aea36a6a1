/*
 * Dagger factory for TouchToOpenPerformanceMonitor: get() resolves a
 * PerformanceMonitor.Instrumentation, typed on HardwareInfo and UPCErrorResult, from the provider
 * and hands it to newInstance, which calls the constructor.
 */
package com.nortafen.kevo.instrumentation;

import com.nortafen.common.instrumentation.PerformanceMonitor;
import com.nortafen.sdk.support.protocol.callback.model.UPCErrorResult;
import com.nortafen.sdk.support.protocol.model.HardwareInfo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TouchToOpenPerformanceMonitor_Factory implements Factory<TouchToOpenPerformanceMonitor> {
  private final Provider<PerformanceMonitor.Instrumentation<HardwareInfo, UPCErrorResult>> instrumentationProvider;

  public TouchToOpenPerformanceMonitor_Factory(
      Provider<PerformanceMonitor.Instrumentation<HardwareInfo, UPCErrorResult>> instrumentationProvider) {
    this.instrumentationProvider = instrumentationProvider;
  }

  @Override
  public TouchToOpenPerformanceMonitor get() {
    // A new monitor is constructed on every get(), while the instrumentation's lifetime depends on
    // its provider.
    return newInstance(instrumentationProvider.get());
  }

  /**
   * Wraps the provider without resolving it, so no instrumentation is obtained until get() runs.
   */
  public static TouchToOpenPerformanceMonitor_Factory create(
      Provider<PerformanceMonitor.Instrumentation<HardwareInfo, UPCErrorResult>> instrumentationProvider) {
    return new TouchToOpenPerformanceMonitor_Factory(instrumentationProvider);
  }

  public static TouchToOpenPerformanceMonitor newInstance(
      PerformanceMonitor.Instrumentation<HardwareInfo, UPCErrorResult> instrumentation) {
    return new TouchToOpenPerformanceMonitor(instrumentation);
  }
}
