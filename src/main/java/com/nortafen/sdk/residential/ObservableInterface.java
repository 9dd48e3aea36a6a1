/*
 * Contract for registering, removing and notifying observers of values of type T.
 */
package com.nortafen.sdk.residential;

public interface ObservableInterface<T> {

    void registerObserver(ObserverInterface<T> observer);

    void unregisterObserver(ObserverInterface<T> observer);

    void notifyChange(T data);

}
