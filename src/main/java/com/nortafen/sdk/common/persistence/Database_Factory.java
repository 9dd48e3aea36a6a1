package com.nortafen.sdk.common.persistence;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.annotation.processing.Generated;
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
public final class Database_Factory implements Factory<Database> {
  private final Provider<Context> contextProvider;

  private final Provider<PasswordProvider> passwordProvider;

  public Database_Factory(Provider<Context> contextProvider,
      Provider<PasswordProvider> passwordProvider) {
    this.contextProvider = contextProvider;
    this.passwordProvider = passwordProvider;
  }

  @Override
  public Database get() {
    return newInstance(contextProvider.get(), passwordProvider.get());
  }

  public static Database_Factory create(Provider<Context> contextProvider,
      Provider<PasswordProvider> passwordProvider) {
    return new Database_Factory(contextProvider, passwordProvider);
  }

  public static Database newInstance(Context context, PasswordProvider passwordProvider) {
    return new Database(context, passwordProvider);
  }
}
