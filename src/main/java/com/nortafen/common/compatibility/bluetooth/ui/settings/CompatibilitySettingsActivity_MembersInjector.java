/*
 * Dagger members injector that fills an activity's presenter field from a provider. injectMembers
 * asks the provider for a presenter on each call and hands it to the static injectPresenter, which
 * writes it straight into the activity's field.
 */
package com.nortafen.common.compatibility.bluetooth.ui.settings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CompatibilitySettingsActivity_MembersInjector
    implements MembersInjector<CompatibilitySettingsActivity> {
  private final Provider<CompatibilitySettingsContract.Presenter> presenterProvider;

  public CompatibilitySettingsActivity_MembersInjector(
      Provider<CompatibilitySettingsContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(CompatibilitySettingsActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(CompatibilitySettingsActivity instance,
      CompatibilitySettingsContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
