/*
 * Gives a DefaultSettingsActivity its view model: each injectMembers call takes one instance from
 * the provider and passes it to the static setter.
 */
package com.nortafen.kevo.accountsettings;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class DefaultSettingsActivity_MembersInjector implements MembersInjector<DefaultSettingsActivity> {
    private final Provider<DefaultSettingsViewModel> defaultViewModelProvider;

    public DefaultSettingsActivity_MembersInjector(Provider<DefaultSettingsViewModel> defaultViewModelProvider) {
        this.defaultViewModelProvider = defaultViewModelProvider;
    }

    @Override
    public void injectMembers(DefaultSettingsActivity activity) {
        DefaultSettingsActivity_MembersInjector.injectDefaultViewModel(activity, defaultViewModelProvider.get());
    }

    /**
     * Static and callable without an injector; it writes the package-visible field directly and
     * replaces any value already there.
     */
    public static void injectDefaultViewModel(DefaultSettingsActivity activity, DefaultSettingsViewModel defaultViewModel) {
        activity.defaultViewModel = defaultViewModel;
    }
}
