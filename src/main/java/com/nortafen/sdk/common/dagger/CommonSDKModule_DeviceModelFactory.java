package com.nortafen.sdk.common.dagger;

import com.nortafen.sdk.Configuration;
import com.nortafen.sdk.common.compatibility.model.DeviceModel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.annotation.Generated;
import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CommonSDKModule_DeviceModelFactory implements Factory<DeviceModel> {
  private final Provider<Configuration> configurationProvider;

  public CommonSDKModule_DeviceModelFactory(Provider<Configuration> configurationProvider) {
    this.configurationProvider = configurationProvider;
  }

  @Override
  public DeviceModel get() {
    return deviceModel(configurationProvider.get());
  }

  public static CommonSDKModule_DeviceModelFactory create(
      Provider<Configuration> configurationProvider) {
    return new CommonSDKModule_DeviceModelFactory(configurationProvider);
  }

  public static DeviceModel deviceModel(Configuration configuration) {
    return Preconditions.checkNotNullFromProvides(CommonSDKModule.deviceModel(configuration));
  }
}
