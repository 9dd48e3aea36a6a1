/*
 * A one-method listener that receives a single result of type T.
 */
package com.nortafen.sdk.support.protocol.callback;

public interface BaseCallback<T>{
    void onResult(T result);
}
