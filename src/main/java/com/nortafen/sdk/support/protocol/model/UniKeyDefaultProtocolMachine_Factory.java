/*
 * Dagger factory that builds UniKeyDefaultProtocolMachine from six dependency providers. get()
 * calls every provider again and constructs a new machine each time, so nothing is cached here and
 * each caller gets its own instance. create wraps the providers in a factory. newInstance skips
 * the providers and calls the package-private constructor directly with ready values.
 */
package com.nortafen.sdk.support.protocol.model;

import com.nortafen.sdk.residential.persistence.SdkDataStore;
import com.nortafen.sdk.support.crypto.Secret;
import com.nortafen.sdk.support.protocol.callback.UniKeyProtocolCallbackManager;
import com.nortafen.sdk.support.protocol.delegate.CryptoDelegate;
import com.nortafen.sdk.support.protocol.delegate.DataDelegate;
import com.nortafen.sdk.support.protocol.model.commands.PendingCommandsBuilder;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UniKeyDefaultProtocolMachine_Factory implements Factory<UniKeyDefaultProtocolMachine> {
  /**
   * Each provider is asked for a value on every get(), so a provider that returns new objects
   * gives each machine its own dependency.
   */
  private final Provider<DataDelegate> dataDelegateProvider;

  private final Provider<CryptoDelegate> cryptoDelegateProvider;

  private final Provider<UniKeyProtocolCallbackManager> callbackManagerProvider;

  private final Provider<PendingCommandsBuilder> pendingCommandsBuilderProvider;

  private final Provider<Secret.Builder> secretBuilderProvider;

  private final Provider<SdkDataStore> sdkDataStoreProvider;

  public UniKeyDefaultProtocolMachine_Factory(
      Provider<DataDelegate> dataDelegateProvider,
      Provider<CryptoDelegate> cryptoDelegateProvider,
      Provider<UniKeyProtocolCallbackManager> callbackManagerProvider,
      Provider<PendingCommandsBuilder> pendingCommandsBuilderProvider,
      Provider<Secret.Builder> secretBuilderProvider,
      Provider<SdkDataStore> sdkDataStoreProvider) {
    this.dataDelegateProvider = dataDelegateProvider;
    this.cryptoDelegateProvider = cryptoDelegateProvider;
    this.callbackManagerProvider = callbackManagerProvider;
    this.pendingCommandsBuilderProvider = pendingCommandsBuilderProvider;
    this.secretBuilderProvider = secretBuilderProvider;
    this.sdkDataStoreProvider = sdkDataStoreProvider;
  }

  /**
   * Unboxes the providers in the same order as the constructor's parameters. Reordering them here
   * would hand the wrong dependency to a parameter of the same type, or fail to compile.
   */
  @Override
  public UniKeyDefaultProtocolMachine get() {
    return newInstance(dataDelegateProvider.get(), cryptoDelegateProvider.get(), callbackManagerProvider.get(), pendingCommandsBuilderProvider.get(), secretBuilderProvider.get(), sdkDataStoreProvider.get());
  }

  /**
   * Only stores the providers. No provider is called until get().
   */
  public static UniKeyDefaultProtocolMachine_Factory create(
      Provider<DataDelegate> dataDelegateProvider,
      Provider<CryptoDelegate> cryptoDelegateProvider,
      Provider<UniKeyProtocolCallbackManager> callbackManagerProvider,
      Provider<PendingCommandsBuilder> pendingCommandsBuilderProvider,
      Provider<Secret.Builder> secretBuilderProvider,
      Provider<SdkDataStore> sdkDataStoreProvider) {
    return new UniKeyDefaultProtocolMachine_Factory(dataDelegateProvider, cryptoDelegateProvider, callbackManagerProvider, pendingCommandsBuilderProvider, secretBuilderProvider, sdkDataStoreProvider);
  }

  /**
   * Public and static, so code in other packages can build a machine even though the machine's
   * constructor is package-private.
   */
  public static UniKeyDefaultProtocolMachine newInstance(DataDelegate dataDelegate,
      CryptoDelegate cryptoDelegate, UniKeyProtocolCallbackManager callbackManager,
      PendingCommandsBuilder pendingCommandsBuilder, Secret.Builder secretBuilder,
      SdkDataStore sdkDataStore) {
    return new UniKeyDefaultProtocolMachine(dataDelegate, cryptoDelegate, callbackManager, pendingCommandsBuilder, secretBuilder, sdkDataStore);
  }
}
