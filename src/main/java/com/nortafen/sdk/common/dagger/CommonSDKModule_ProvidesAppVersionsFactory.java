package com.nortafen.sdk.common.dagger;

import android.content.Context;

import com.nortafen.sdk.AppVersionInfo;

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
public final class CommonSDKModule_ProvidesAppVersionsFactory implements Factory<AppVersionInfo> {
  private final Provider<Context> contextProvider;

  public CommonSDKModule_ProvidesAppVersionsFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppVersionInfo get() {
    return providesAppVersions(contextProvider.get());
  }

  public static CommonSDKModule_ProvidesAppVersionsFactory create(
      Provider<Context> contextProvider) {
    return new CommonSDKModule_ProvidesAppVersionsFactory(contextProvider);
  }

  public static AppVersionInfo providesAppVersions(Context context) {
    return Preconditions.checkNotNullFromProvides(CommonSDKModule.providesAppVersions(context));
  }
}
