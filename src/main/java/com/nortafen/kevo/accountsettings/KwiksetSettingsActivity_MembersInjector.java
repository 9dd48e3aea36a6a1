/*
 * Gives a KwiksetSettingsActivity a KevoSettingsViewModel: each injectMembers call takes a value
 * from the provider, and the static setter writes it straight into the activity's package-visible
 * viewModel field, replacing any earlier one.
 */
package com.nortafen.kevo.accountsettings;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class KwiksetSettingsActivity_MembersInjector implements MembersInjector<KwiksetSettingsActivity> {
    private final Provider<KevoSettingsViewModel> viewModelProvider;

    public KwiksetSettingsActivity_MembersInjector(Provider<KevoSettingsViewModel> viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    @Override
    public void injectMembers(KwiksetSettingsActivity activity) {
        KwiksetSettingsActivity_MembersInjector.injectViewModel(activity, viewModelProvider.get());
    }

    public static void injectViewModel(KwiksetSettingsActivity activity, KevoSettingsViewModel viewModel) {
        activity.viewModel = viewModel;
    }
}
