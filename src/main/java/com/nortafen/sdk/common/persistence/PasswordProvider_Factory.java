package com.nortafen.sdk.common.persistence;

import android.content.Context;

import com.nortafen.sdk.residential.network.legacy.AccountProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.annotation.processing.Generated;
import javax.inject.Provider;

import kotlin.jvm.functions.Function0;

@ScopeMetadata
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
public final class PasswordProvider_Factory implements Factory<PasswordProvider> {
  private final Provider<Context> contextProvider;

  private final Provider<AccountProvider> accountProvider;

  private final Provider<Function0<String>> saltProvider;

  public PasswordProvider_Factory(Provider<Context> contextProvider,
      Provider<AccountProvider> accountProvider, Provider<Function0<String>> saltProvider) {
    this.contextProvider = contextProvider;
    this.accountProvider = accountProvider;
    this.saltProvider = saltProvider;
  }

  @Override
  public PasswordProvider get() {
    return newInstance(contextProvider.get(), accountProvider.get(), saltProvider.get());
  }

  public static PasswordProvider_Factory create(Provider<Context> contextProvider,
      Provider<AccountProvider> accountProvider, Provider<Function0<String>> saltProvider) {
    return new PasswordProvider_Factory(contextProvider, accountProvider, saltProvider);
  }

  public static PasswordProvider newInstance(Context context, AccountProvider accountProvider,
      Function0<String> saltProvider) {
    return new PasswordProvider(context, accountProvider, saltProvider);
  }
}
