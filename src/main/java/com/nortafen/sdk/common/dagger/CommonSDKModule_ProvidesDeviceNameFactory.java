package com.nortafen.sdk.common.dagger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.annotation.Generated;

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
public final class CommonSDKModule_ProvidesDeviceNameFactory implements Factory<String> {
  @Override
  public String get() {
    return providesDeviceName();
  }

  public static CommonSDKModule_ProvidesDeviceNameFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String providesDeviceName() {
    return Preconditions.checkNotNullFromProvides(CommonSDKModule.providesDeviceName());
  }

  private static final class InstanceHolder {
    private static final CommonSDKModule_ProvidesDeviceNameFactory INSTANCE = new CommonSDKModule_ProvidesDeviceNameFactory();
  }
}
