package com.nortafen.kevo.application;

import com.nortafen.kevo.notification.PersistentNotificationBuilder;
import com.nortafen.sdk.residential.network.legacy.AccountProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.UUID;

public final class ApplicationComponent_Module_ProvidesResiSdkBridgeFactory implements Factory<ResiSdkBridge> {
  /**
   * Passes the account provider, UUID Single, configuration and notification builder to the module
   * in the same order.
   */
  public static ResiSdkBridge providesResiSdkBridge(AccountProvider accountProvider,
      Single<ArrayList<UUID>> serviceUuidsSingle,
      ApplicationConfiguration configuration,
      PersistentNotificationBuilder notificationBuilder) {
    // The bridge is checked for null here, so consumers of ResiSdkBridge never have to.
    return Preconditions.checkNotNullFromProvides(ApplicationComponent.Module.providesResiSdkBridge(accountProvider, serviceUuidsSingle, configuration, notificationBuilder));
  }
}
