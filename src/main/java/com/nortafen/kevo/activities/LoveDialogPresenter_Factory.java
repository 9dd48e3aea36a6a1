/*
 * Builds LoveDialogPresenter instances: get takes a RateAppPreferences from the stored provider
 * and passes it to newInstance, which calls the package-private constructor, so each call returns
 * a new presenter.
 */
package com.nortafen.kevo.activities;

import com.nortafen.kevo.util.RateAppPreferences;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class LoveDialogPresenter_Factory implements Factory<LoveDialogPresenter> {
    private final Provider<RateAppPreferences> rateAppPreferences;

    public LoveDialogPresenter_Factory(Provider<RateAppPreferences> rateAppPreferences) {
        this.rateAppPreferences = rateAppPreferences;
    }

    @Override
    public LoveDialogPresenter get() {
        return newInstance(rateAppPreferences.get());
    }

    public static LoveDialogPresenter newInstance(RateAppPreferences rateAppPreferences) {
        return new LoveDialogPresenter(rateAppPreferences);
    }
}
