/*
 * Dagger factory for FirebaseTouchToOpenInstrumentation: get() reads a FirebasePerformance from
 * the held provider and passes it to newInstance, which calls the constructor. create() wraps a
 * provider in a factory, and newInstance allows construction without one.
 */
package com.nortafen.kevo.instrumentation;

import com.google.firebase.perf.FirebasePerformance;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FirebaseTouchToOpenInstrumentation_Factory implements Factory<FirebaseTouchToOpenInstrumentation> {
  private final Provider<FirebasePerformance> firebasePerformanceProvider;

  public FirebaseTouchToOpenInstrumentation_Factory(
      Provider<FirebasePerformance> firebasePerformanceProvider) {
    this.firebasePerformanceProvider = firebasePerformanceProvider;
  }

  @Override
  public FirebaseTouchToOpenInstrumentation get() {
    // Each get() call builds a new instrumentation object, because no instance is cached in this
    // class.
    return newInstance(firebasePerformanceProvider.get());
  }

  public static FirebaseTouchToOpenInstrumentation_Factory create(
      Provider<FirebasePerformance> firebasePerformanceProvider) {
    return new FirebaseTouchToOpenInstrumentation_Factory(firebasePerformanceProvider);
  }

  public static FirebaseTouchToOpenInstrumentation newInstance(
      FirebasePerformance firebasePerformance) {
    return new FirebaseTouchToOpenInstrumentation(firebasePerformance);
  }
}
