/*
 * Fills a LockHistoryFragment's injectable fields. injectMembers first passes the fragment its
 * Android injector through DaggerFragment's own injector, then sets lockId, calling get() on each
 * provider once per injection.
 */
package com.nortafen.kevo.lockhistory;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import java.util.UUID;

import javax.inject.Provider;

public final class LockHistoryFragment_MembersInjector implements MembersInjector<LockHistoryFragment> {
    private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

    private final Provider<UUID> lockIdProvider;

    public LockHistoryFragment_MembersInjector(
            Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
            Provider<UUID> lockIdProvider) {
        this.androidInjectorProvider = androidInjectorProvider;
        this.lockIdProvider = lockIdProvider;
    }

    /**
     * Static factory matching the constructor, taking the same two providers.
     */
    public static MembersInjector<LockHistoryFragment> create(
            Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
            Provider<UUID> lockIdProvider) {
        return new LockHistoryFragment_MembersInjector(androidInjectorProvider, lockIdProvider);
    }

    @Override
    public void injectMembers(LockHistoryFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
        injectLockId(instance, lockIdProvider.get());
    }


    /**
     * Writes the field directly, which works because lockId in LockHistoryFragment is
     * package-visible and this class shares its package.
     */
    public static void injectLockId(LockHistoryFragment instance, UUID lockId) {
        instance.lockId = lockId;
    }
}
