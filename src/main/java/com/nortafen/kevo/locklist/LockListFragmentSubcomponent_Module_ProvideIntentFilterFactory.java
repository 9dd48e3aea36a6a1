/*
 * Dagger-generated factory for the module's IntentFilter binding; each get() calls the static
 * provides method, so every call returns a new filter, checked for null.
 */
package com.nortafen.kevo.locklist;

import android.content.IntentFilter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LockListFragmentSubcomponent_Module_ProvideIntentFilterFactory
    implements Factory<IntentFilter> {
  @Override
  public IntentFilter get() {
    return provideIntentFilter();
  }

  public static IntentFilter provideIntentFilter() {
    // Fails fast if the module method returns null instead of injecting a null filter.
    return Preconditions.checkNotNullFromProvides(LockListFragmentSubcomponent.Module.provideIntentFilter());
  }
}
