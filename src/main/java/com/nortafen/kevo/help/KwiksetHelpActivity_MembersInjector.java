/*
 * Dagger members injector for KwiksetHelpActivity: injectMembers takes a value from the view-model
 * provider on each call and assigns it straight to the activity's viewModel field through the
 * static helper.
 */
package com.nortafen.kevo.help;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class KwiksetHelpActivity_MembersInjector
    implements MembersInjector<KwiksetHelpActivity> {
  private final Provider<KwiksetHelpViewModel> viewModelProvider;

  public KwiksetHelpActivity_MembersInjector(Provider<KwiksetHelpViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public void injectMembers(KwiksetHelpActivity instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(KwiksetHelpActivity instance, KwiksetHelpViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
