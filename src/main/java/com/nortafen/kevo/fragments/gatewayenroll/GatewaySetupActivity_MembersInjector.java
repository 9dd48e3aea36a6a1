/*
 * Dagger members injector for GatewaySetupActivity that fills its one @Inject field,
 * pendingCommandsBuilder. injectMembers reads a fresh value from the provider on each call, and
 * the static setter lets the same assignment be done with a value the caller already has.
 */
package com.nortafen.kevo.fragments.gatewayenroll;

import com.nortafen.sdk.support.protocol.model.commands.PendingCommandsBuilder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GatewaySetupActivity_MembersInjector
    implements MembersInjector<GatewaySetupActivity> {

  private final Provider<PendingCommandsBuilder> pendingCommandsBuilderProvider;

  public GatewaySetupActivity_MembersInjector(
      Provider<PendingCommandsBuilder> pendingCommandsBuilderProvider) {
    this.pendingCommandsBuilderProvider = pendingCommandsBuilderProvider;
  }

  public static MembersInjector<GatewaySetupActivity> create(
      Provider<PendingCommandsBuilder> pendingCommandsBuilderProvider) {
    return new GatewaySetupActivity_MembersInjector(pendingCommandsBuilderProvider);
  }

  @Override
  public void injectMembers(GatewaySetupActivity instance) {
    // Called through AndroidInjection.inject in the activity's onCreate, before anything uses the
    // builder.
    injectPendingCommandsBuilder(instance, pendingCommandsBuilderProvider.get());
  }

  public static void injectPendingCommandsBuilder(GatewaySetupActivity instance,
      PendingCommandsBuilder pendingCommandsBuilder) {
    // Assigns the package-private field directly, which is why the field cannot be private.
    instance.pendingCommandsBuilder = pendingCommandsBuilder;
  }
}
