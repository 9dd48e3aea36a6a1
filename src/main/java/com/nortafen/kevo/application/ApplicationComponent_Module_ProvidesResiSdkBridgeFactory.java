/*
 * Builds a ResiSdkBridge from four inputs: an AccountProvider, a Single of service UUID lists, an
 * ApplicationConfiguration and a PersistentNotificationBuilder. Each get call pulls all four from
 * their providers and hands them to ApplicationComponent.Module.providesResiSdkBridge, which does
 * the actual construction; a null result raises a NullPointerException. The UUID Single is passed
 * on without this factory subscribing to it, so when the UUIDs are resolved is left to the module
 * and the bridge.
 */
package com.nortafen.kevo.application;

import com.nortafen.kevo.notification.PersistentNotificationBuilder;
import com.nortafen.sdk.residential.network.legacy.AccountProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.UUID;

import javax.inject.Provider;

public final class ApplicationComponent_Module_ProvidesResiSdkBridgeFactory implements Factory<ResiSdkBridge> {
  private final Provider<AccountProvider> accountProviderProvider;

  /**
   * Holds a provider of the Single itself rather than of the UUID list, matching the
   * Single<ArrayList<UUID>> type that the BluetoothServiceServiceSingle factory supplies.
   */
  private final Provider<Single<ArrayList<UUID>>> serviceUuidsSingleProvider;

  private final Provider<ApplicationConfiguration> configurationProvider;

  private final Provider<PersistentNotificationBuilder> notificationBuilderProvider;

  public ApplicationComponent_Module_ProvidesResiSdkBridgeFactory(
      Provider<AccountProvider> accountProviderProvider,
      Provider<Single<ArrayList<UUID>>> serviceUuidsSingleProvider,
      Provider<ApplicationConfiguration> configurationProvider,
      Provider<PersistentNotificationBuilder> notificationBuilderProvider) {
    this.accountProviderProvider = accountProviderProvider;
    this.serviceUuidsSingleProvider = serviceUuidsSingleProvider;
    this.configurationProvider = configurationProvider;
    this.notificationBuilderProvider = notificationBuilderProvider;
  }

  @Override
  public ResiSdkBridge get() {
    // Providers are read in parameter order: account, then UUID Single, then configuration, then
    // notification builder.
    return providesResiSdkBridge(accountProviderProvider.get(), serviceUuidsSingleProvider.get(), configurationProvider.get(), notificationBuilderProvider.get());
  }

  public static ApplicationComponent_Module_ProvidesResiSdkBridgeFactory create(
      Provider<AccountProvider> accountProviderProvider,
      Provider<Single<ArrayList<UUID>>> serviceUuidsSingleProvider,
      Provider<ApplicationConfiguration> configurationProvider,
      Provider<PersistentNotificationBuilder> notificationBuilderProvider) {
    return new ApplicationComponent_Module_ProvidesResiSdkBridgeFactory(accountProviderProvider, serviceUuidsSingleProvider, configurationProvider, notificationBuilderProvider);
  }

  /**
   * This static form applies the same null check for callers that already hold all four values.
   */
  public static ResiSdkBridge providesResiSdkBridge(AccountProvider accountProvider,
      Single<ArrayList<UUID>> serviceUuidsSingle,
      ApplicationConfiguration configuration,
      PersistentNotificationBuilder notificationBuilder) {
    return Preconditions.checkNotNullFromProvides(ApplicationComponent.Module.providesResiSdkBridge(accountProvider, serviceUuidsSingle, configuration, notificationBuilder));
  }
}
