/*
 * Provides UniKeyCertificateStore objects to Dagger from two providers, one for the
 * SharedPreferenceStore and one for the Context; get() resolves both and passes them to
 * newInstance, which calls the constructor with the store first and the context second.
 */
package com.nortafen.sdk.residential.persistence;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UniKeyCertificateStore_Factory implements Factory<UniKeyCertificateStore> {
  private final Provider<SharedPreferenceStore> stringStoreProvider;

  private final Provider<Context> contextProvider;

  public UniKeyCertificateStore_Factory(Provider<SharedPreferenceStore> stringStoreProvider,
      Provider<Context> contextProvider) {
    this.stringStoreProvider = stringStoreProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public UniKeyCertificateStore get() {
    // Both providers are queried on every call, store before context, so a new certificate store
    // is built each time.
    return newInstance(stringStoreProvider.get(), contextProvider.get());
  }

  public static UniKeyCertificateStore_Factory create(
      Provider<SharedPreferenceStore> stringStoreProvider, Provider<Context> contextProvider) {
    return new UniKeyCertificateStore_Factory(stringStoreProvider, contextProvider);
  }

  public static UniKeyCertificateStore newInstance(SharedPreferenceStore stringStore,
      Context context) {
    return new UniKeyCertificateStore(stringStore, context);
  }
}
