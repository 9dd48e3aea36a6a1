/*
 * Dagger Factory for the stateless KevoAccountProvider: create returns one shared factory, held in
 * a nested class so it is built on first use, while each get builds a new provider.
 */
package com.nortafen.sdk.residential.legacy;

import dagger.internal.Factory;

/**
 * @hide
 */

public final class KevoAccountProvider_Factory implements Factory<KevoAccountProvider> {
  @Override
  public KevoAccountProvider get() {
    return newInstance();
  }

  public static KevoAccountProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  /** Proxies {@link KevoAccountProvider#KevoAccountProvider()}. */
  public static KevoAccountProvider newInstance() {
    return new KevoAccountProvider();
  }

  private static final class InstanceHolder {
    private static final KevoAccountProvider_Factory INSTANCE = new KevoAccountProvider_Factory();
  }
}
