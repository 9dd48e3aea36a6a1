/*
 * Write side of the sync types: store takes one value and returns a Completable.
 */
package com.nortafen.sdk.common.sync;

import io.reactivex.Completable;

public interface WriteOnlyDataStore<T> {
    Completable store(T object);
}
