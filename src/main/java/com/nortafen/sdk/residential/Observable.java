/*
 * Keeps observers in a HashSet and calls onChange on each of them with the data passed to
 * notifyChange; registering the same observer twice keeps one entry, and the call order is not
 * fixed.
 */
package com.nortafen.sdk.residential;

import java.util.HashSet;

public class Observable<T> implements ObservableInterface<T> {

    private HashSet<ObserverInterface<T>> mObservers;

    public Observable() {
        mObservers = new HashSet<>();
    }

    public void registerObserver(ObserverInterface<T> observer) {
        mObservers.add(observer);
    }

    public void unregisterObserver(ObserverInterface<T> observer) {
        mObservers.remove(observer);
    }

    public void notifyChange(T data) {
        for(ObserverInterface<T> o : mObservers) {
            o.onChange(data);
        }
    }
}
