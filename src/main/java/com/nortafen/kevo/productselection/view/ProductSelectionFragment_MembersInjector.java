/*
 * Dagger members injector that sets the product selection fragment's presenter field.
 * injectMembers asks the provider for a presenter on each call and passes it to the static
 * injectPresenter, which assigns it straight to the field.
 */
package com.nortafen.kevo.productselection.view;

import com.nortafen.kevo.productselection.ProductSelectionContract;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injector for the product selection fragment.
 */
public final class ProductSelectionFragment_MembersInjector implements
    MembersInjector<ProductSelectionFragment> {
  private final Provider<ProductSelectionContract.Presenter> presenterProvider;

  public ProductSelectionFragment_MembersInjector(
      Provider<ProductSelectionContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ProductSelectionFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ProductSelectionFragment instance,
      ProductSelectionContract.Presenter presenter) {
    // This is a direct field write, so the fragment's presenter field has to stay non-private and
    // in this package.
    instance.presenter = presenter;
  }
}
