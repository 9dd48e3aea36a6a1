package com.nortafen.sdk.common.dagger;

import com.nortafen.sdk.AppVersionInfo;
import com.nortafen.sdk.ApplicationInfo;
import com.nortafen.sdk.common.DeviceIdentifiers;
import com.nortafen.sdk.residential.persistence.SdkDataStore;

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
public final class CommonSDKModule_ProvideDeviceIdentifiersFactory implements Factory<DeviceIdentifiers> {
  private final Provider<ApplicationInfo> applicationInfoProvider;

  private final Provider<AppVersionInfo> appVersionInfoProvider;

  private final Provider<SdkDataStore> sdkDataStoreProvider;

  public CommonSDKModule_ProvideDeviceIdentifiersFactory(
      Provider<ApplicationInfo> applicationInfoProvider,
      Provider<AppVersionInfo> appVersionInfoProvider,
      Provider<SdkDataStore> sdkDataStoreProvider) {
    this.applicationInfoProvider = applicationInfoProvider;
    this.appVersionInfoProvider = appVersionInfoProvider;
    this.sdkDataStoreProvider = sdkDataStoreProvider;
  }

  @Override
  public DeviceIdentifiers get() {
    return provideDeviceIdentifiers(applicationInfoProvider.get(), appVersionInfoProvider.get(), sdkDataStoreProvider.get());
  }

  public static CommonSDKModule_ProvideDeviceIdentifiersFactory create(
      Provider<ApplicationInfo> applicationInfoProvider,
      Provider<AppVersionInfo> appVersionInfoProvider,
      Provider<SdkDataStore> sdkDataStoreProvider) {
    return new CommonSDKModule_ProvideDeviceIdentifiersFactory(applicationInfoProvider, appVersionInfoProvider, sdkDataStoreProvider);
  }

  public static DeviceIdentifiers provideDeviceIdentifiers(ApplicationInfo applicationInfo,
      AppVersionInfo appVersionInfo, SdkDataStore sdkDataStore) {
    return Preconditions.checkNotNullFromProvides(CommonSDKModule.provideDeviceIdentifiers(applicationInfo, appVersionInfo, sdkDataStore));
  }
}
