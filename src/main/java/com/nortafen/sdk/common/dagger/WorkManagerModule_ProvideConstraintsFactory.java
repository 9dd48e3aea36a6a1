package com.nortafen.sdk.common.dagger;

import androidx.work.Constraints;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;

import javax.annotation.Generated;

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
public final class WorkManagerModule_ProvideConstraintsFactory implements Factory<Constraints> {
  @Override
  public Constraints get() {
    return provideConstraints();
  }

  public static WorkManagerModule_ProvideConstraintsFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Constraints provideConstraints() {
    return Preconditions.checkNotNullFromProvides(WorkManagerModule.provideConstraints());
  }

  private static final class InstanceHolder {
    private static final WorkManagerModule_ProvideConstraintsFactory INSTANCE = new WorkManagerModule_ProvideConstraintsFactory();
  }
}
