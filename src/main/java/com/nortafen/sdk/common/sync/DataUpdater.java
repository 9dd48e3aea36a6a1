/*
 * update takes a parameter of type P and returns a Maybe of type Q.
 */
package com.nortafen.sdk.common.sync;

import io.reactivex.Maybe;

public interface DataUpdater<P, Q> {
    Maybe<Q> update(P parameter);
}
