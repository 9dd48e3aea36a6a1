/*
 * Dagger factory: create hands out one shared raw-typed instance for every T, while get and
 * newInstance build a new empty MemoryDataStore on each call.
 */
package com.nortafen.sdk.common.sync;

import dagger.internal.Factory;

public final class MemoryDataStore_Factory<T> implements Factory<MemoryDataStore<T>> {
  public MemoryDataStore<T> get() {
    return newInstance();
  }

  public static <T> MemoryDataStore_Factory<T> create() {
    return InstanceHolder.INSTANCE;
  }

  public static <T> MemoryDataStore<T> newInstance() {
    return new MemoryDataStore<T>();
  }

  private static final class InstanceHolder {
    private static final MemoryDataStore_Factory INSTANCE = new MemoryDataStore_Factory();
  }
}
