/*
 * Dagger factory for the exclusion list. get always throws UnsupportedOperationException, so
 * callers use the static method, passing the flag and both lists; it returns one of the lists and
 * throws if that list is null.
 */
package com.nortafen.kevo.productselection.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class ProductSelectionSubcomponent_Module_ProvidesExclusionListFactory implements Factory<List<String>> {
  @Override
  public List<String> get() {
    throw new UnsupportedOperationException();
  }

  public static List<String> providesExclusionList(boolean useAlternate, List<String> globalList,
      List<String> alternateList) {
    return Preconditions.checkNotNullFromProvides(ProductSelectionSubcomponent.Module.providesExclusionList(useAlternate, globalList, alternateList));
  }
}
