/*
 * Callback that receives each value an observable publishes.
 */
package com.nortafen.sdk.residential;

public interface ObserverInterface<T> {

    void onChange(T data);

}
