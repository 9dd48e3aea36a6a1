/*
 * Read side of the sync types: get returns a Maybe, which may complete empty.
 */
package com.nortafen.sdk.common.sync;

import io.reactivex.Maybe;

public interface DataSource<T> {
    Maybe<T> get();
}
