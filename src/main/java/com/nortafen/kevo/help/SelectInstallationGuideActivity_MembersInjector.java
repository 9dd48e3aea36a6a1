/*
 * Dagger members injector for SelectInstallationGuideActivity: injectMembers assigns a dispatching
 * fragment injector and a subcomponent factory provider to the activity's fields through two
 * static helpers, and each helper can also be called on its own.
 */
package com.nortafen.kevo.help;

import com.nortafen.kevo.productselection.dagger.ProductSelectionSubcomponent;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class SelectInstallationGuideActivity_MembersInjector
    implements MembersInjector<SelectInstallationGuideActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider;

  private final Provider<ProductSelectionSubcomponent.Factory> factoryProvider;

  public SelectInstallationGuideActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider,
      Provider<ProductSelectionSubcomponent.Factory> factoryProvider) {
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public void injectMembers(SelectInstallationGuideActivity instance) {
    injectFragmentInjector(instance, fragmentInjectorProvider.get());
    // The factory is passed as the Provider itself, not resolved with get(), so the activity
    // decides when, or whether, a ProductSelectionSubcomponent.Factory is obtained.
    injectFactory(instance, factoryProvider);
  }

  public static void injectFragmentInjector(SelectInstallationGuideActivity instance,
      DispatchingAndroidInjector<Object> fragmentInjector) {
    instance.fragmentInjector = fragmentInjector;
  }

  public static void injectFactory(SelectInstallationGuideActivity instance,
      Provider<ProductSelectionSubcomponent.Factory> factory) {
    instance.factory = factory;
  }
}
