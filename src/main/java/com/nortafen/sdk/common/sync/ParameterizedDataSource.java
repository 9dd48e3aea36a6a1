/*
 * Like DataSource, but each get call takes a parameter of type U.
 */
package com.nortafen.sdk.common.sync;

import io.reactivex.Maybe;

public interface ParameterizedDataSource<T, U> {
    Maybe<T> get(U parameter);
}
