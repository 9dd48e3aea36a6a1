/*
 * Dagger factory for a Moshi JsonAdapter of RpuCommand: get() takes the Moshi instance from its
 * provider and hands it to the module's provideRpuCommandJsonAdapter, and the result is checked
 * for null before it is returned.
 */
package com.nortafen.sdk.residential;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.nortafen.sdk.residential.network.rpu.RpuCommand;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ResidentialSdkComponent_Module_ProvideRpuCommandJsonAdapterFactory implements Factory<JsonAdapter<RpuCommand>> {
  private final Provider<Moshi> moshiProvider;

  public ResidentialSdkComponent_Module_ProvideRpuCommandJsonAdapterFactory(
      Provider<Moshi> moshiProvider) {
    this.moshiProvider = moshiProvider;
  }

  @Override
  public JsonAdapter<RpuCommand> get() {
    return provideRpuCommandJsonAdapter(moshiProvider.get());
  }

  public static ResidentialSdkComponent_Module_ProvideRpuCommandJsonAdapterFactory create(
      Provider<Moshi> moshiProvider) {
    return new ResidentialSdkComponent_Module_ProvideRpuCommandJsonAdapterFactory(moshiProvider);
  }

  public static JsonAdapter<RpuCommand> provideRpuCommandJsonAdapter(Moshi moshi) {
    // checkNotNullFromProvides throws if the module method returns null, since this binding is not
    // nullable.
    return Preconditions.checkNotNullFromProvides(ResidentialSdkComponent.Module.provideRpuCommandJsonAdapter(moshi));
  }
}
