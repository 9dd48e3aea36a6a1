/*
 * Dagger-generated members injector that fills BrandSelectFragment's brand list from a provider;
 * the static injectBrands sets the same field from a given list.
 */
package com.nortafen.kevo.locksetup;

import com.nortafen.kevo.domain.model.Brand;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import java.util.List;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BrandSelectFragment_MembersInjector implements MembersInjector<BrandSelectFragment> {
  // Read on each injectMembers call, so reinjection can replace the list with a new instance.
  private final Provider<List<Brand>> brandsProvider;

  public BrandSelectFragment_MembersInjector(Provider<List<Brand>> brandsProvider) {
    // Effective only when JVM assertions are enabled.
    assert brandsProvider != null;
    this.brandsProvider = brandsProvider;
  }

  public static MembersInjector<BrandSelectFragment> create(
      Provider<List<Brand>> brandsProvider) {
    return new BrandSelectFragment_MembersInjector(brandsProvider);
  }

  @Override
  public void injectMembers(BrandSelectFragment instance) {
    // A null fragment throws before the provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.brands = brandsProvider.get();
  }

  // Sets the list as given, with no copy made here.
  public static void injectBrands(BrandSelectFragment instance, List<Brand> brands) {
    instance.brands = brands;
  }
}
