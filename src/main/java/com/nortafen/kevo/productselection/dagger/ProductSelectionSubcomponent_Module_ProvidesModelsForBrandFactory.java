/*
 * Dagger factory for the brand-filtered model list. get always throws
 * UnsupportedOperationException, so the list is built only through the static method, which
 * delegates to the module and throws a NullPointerException if the module returns null.
 */
package com.nortafen.kevo.productselection.dagger;

import com.nortafen.kevo.productselection.model.ProductSelectModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;
import java.util.Map;

public final class ProductSelectionSubcomponent_Module_ProvidesModelsForBrandFactory implements Factory<List<ProductSelectModel>> {
  @Override
  public List<ProductSelectModel> get() {
    throw new UnsupportedOperationException();
  }

  public static List<ProductSelectModel> providesModelsForBrand(String brand,
      Map<String, List<String>> modelsByBrand, List<ProductSelectModel> modelList) {
    return Preconditions.checkNotNullFromProvides(ProductSelectionSubcomponent.Module.providesModelsForBrand(brand, modelsByBrand, modelList));
  }
}
