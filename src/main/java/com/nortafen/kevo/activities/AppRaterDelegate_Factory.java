/*
 * Creates AppRaterDelegate instances. The constructor stores three providers; get pulls a fresh
 * value from each and passes them to newInstance, which calls the package-private constructor.
 */
package com.nortafen.kevo.activities;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AppRaterDelegate_Factory implements Factory<AppRaterDelegate> {
    private final Provider<LoveDialogPresenter> loveDialogPresenter;
    private final Provider<Context> context;
    private final Provider<FragmentActivity> fragmentActivity;

    public AppRaterDelegate_Factory(Provider<LoveDialogPresenter> loveDialogPresenter, Provider<Context> context,
            Provider<FragmentActivity> fragmentActivity) {
        this.loveDialogPresenter = loveDialogPresenter;
        this.context = context;
        this.fragmentActivity = fragmentActivity;
    }

    @Override
    public AppRaterDelegate get() {
        // Each call builds a new delegate; nothing is cached here.
        return newInstance(loveDialogPresenter.get(), context.get(), fragmentActivity.get());
    }

    /**
     * Static, so a caller that already holds the three values can build a delegate without
     * providers.
     */
    public static AppRaterDelegate newInstance(LoveDialogPresenter loveDialogPresenter, Context context, FragmentActivity fragmentActivity) {
        return new AppRaterDelegate(loveDialogPresenter, context, fragmentActivity);
    }
}
