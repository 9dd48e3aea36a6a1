package com.nortafen.kevo.lockhistory;

import dagger.MembersInjector;

import java.util.UUID;

/**
 * Sets the package-visible lockId field directly, which is why the field is not private.
 */
public final class LockHistoryFragment_MembersInjector implements MembersInjector<LockHistoryFragment> {

    /**
     * Must run before onCreate, which uses lockId to request the first pages.
     */
    public static void injectLockId(LockHistoryFragment instance, UUID lockId) {
        instance.lockId = lockId;
    }
}
