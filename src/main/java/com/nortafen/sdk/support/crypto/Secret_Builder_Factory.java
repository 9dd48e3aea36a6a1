/*
 * Supplies a new Secret.Builder on each request, pulling its data delegate, crypto delegate and
 * data store from injected providers each time. This follows the Dagger factory form, with create
 * wrapping the providers and newInstance building directly.
 */
package com.nortafen.sdk.support.crypto;

import com.nortafen.sdk.residential.persistence.SdkDataStore;
import com.nortafen.sdk.support.protocol.delegate.CryptoDelegate;
import com.nortafen.sdk.support.protocol.delegate.DataDelegate;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class Secret_Builder_Factory implements Factory<Secret.Builder> {
  private final Provider<DataDelegate> dataDelegateProvider;

  private final Provider<CryptoDelegate> cryptoDelegateProvider;

  private final Provider<SdkDataStore> sdkDataStoreProvider;

  public Secret_Builder_Factory(Provider<DataDelegate> dataDelegateProvider,
      Provider<CryptoDelegate> cryptoDelegateProvider, Provider<SdkDataStore> sdkDataStoreProvider) {
    this.dataDelegateProvider = dataDelegateProvider;
    this.cryptoDelegateProvider = cryptoDelegateProvider;
    this.sdkDataStoreProvider = sdkDataStoreProvider;
  }

  @Override
  public Secret.Builder get() {
    return newInstance(
        dataDelegateProvider.get(), cryptoDelegateProvider.get(), sdkDataStoreProvider.get());
  }

  // Stores the providers without calling them; no dependency is resolved until get runs.
  public static Secret_Builder_Factory create(Provider<DataDelegate> dataDelegateProvider,
      Provider<CryptoDelegate> cryptoDelegateProvider, Provider<SdkDataStore> sdkDataStoreProvider) {
    return new Secret_Builder_Factory(
        dataDelegateProvider, cryptoDelegateProvider, sdkDataStoreProvider);
  }

  // Constructs a builder straight from ready instances, skipping the providers.
  public static Secret.Builder newInstance(DataDelegate dataDelegate,
      CryptoDelegate cryptoDelegate, SdkDataStore sdkDataStore) {
    return new Secret.Builder(dataDelegate, cryptoDelegate, sdkDataStore);
  }
}
