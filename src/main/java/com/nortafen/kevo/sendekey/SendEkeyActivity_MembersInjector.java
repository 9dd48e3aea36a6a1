/*
 * Dagger members injector for SendEkeyActivity. It takes a provider of a Lazy LockManager and
 * writes that Lazy into the activity's field. The LockManager itself is not resolved until the
 * activity calls get().
 */
package com.nortafen.kevo.sendekey;

import com.nortafen.sdk.residential.persistence.LockManager;

import dagger.Lazy;
import dagger.MembersInjector;

import javax.inject.Provider;

public final class SendEkeyActivity_MembersInjector implements MembersInjector<SendEkeyActivity> {
    private final Provider<Lazy<LockManager>> lazyLockManagerProvider;

    public SendEkeyActivity_MembersInjector(Provider<Lazy<LockManager>> lazyLockManagerProvider) {
        this.lazyLockManagerProvider = lazyLockManagerProvider;
    }

    @Override
    public void injectMembers(SendEkeyActivity instance) {
        injectLazyLockManager(instance, lazyLockManagerProvider.get());
    }

    public static void injectLazyLockManager(SendEkeyActivity instance, Lazy<LockManager> lazyLockManager) {
        // This is a direct field write, so the activity's field must stay non-private and in this
        // package.
        instance.lazyLockManager = lazyLockManager;
    }
}
