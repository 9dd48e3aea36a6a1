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
public final class UniKeyDatabase_Factory implements Factory<UniKeyDatabase> {
  private final Provider<Database> databaseProvider;

  private final Provider<Context> contextProvider;

  public UniKeyDatabase_Factory(Provider<Database> databaseProvider,
      Provider<Context> contextProvider) {
    this.databaseProvider = databaseProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public UniKeyDatabase get() {
    return newInstance(databaseProvider.get(), contextProvider.get());
  }

  public static UniKeyDatabase_Factory create(Provider<Database> databaseProvider,
      Provider<Context> contextProvider) {
    return new UniKeyDatabase_Factory(databaseProvider, contextProvider);
  }

  public static UniKeyDatabase newInstance(Database database, Context context) {
    return new UniKeyDatabase(database, context);
  }
}
