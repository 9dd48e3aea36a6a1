/*
 * A Dagger factory for CryptoDelegate, which has no dependencies. create always returns one shared
 * factory from InstanceHolder, while get builds a new delegate on each call.
 */
package com.nortafen.sdk.support.protocol.delegate;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CryptoDelegate_Factory implements Factory<CryptoDelegate> {
  @Override
  public CryptoDelegate get() {
    return newInstance();
  }

  public static CryptoDelegate_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CryptoDelegate newInstance() {
    return new CryptoDelegate();
  }

  // The JVM initializes this holder class only when create first touches it, which gives a lazy,
  // thread-safe singleton.
  private static final class InstanceHolder {
    private static final CryptoDelegate_Factory INSTANCE = new CryptoDelegate_Factory();
  }
}
