/*
 * Keeps one list in memory for reading, replacing and clearing. get emits the backing list itself,
 * and store swaps its contents only when the returned Completable is subscribed. clear empties the
 * list at once.
 */
package com.nortafen.sdk.common.sync;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;

public class MemoryDataStore<T> implements ClearableDataStore<List<T>> {
    private final List<T> objects = new ArrayList<>();

    MemoryDataStore() {
    }

    @Override
    public void clear() {
        objects.clear();
    }

    @Override
    public Maybe<List<T>> get() {
        // The same list instance is emitted each time, so a later store or clear changes what an
        // earlier subscriber holds.
        return Maybe.just(objects);
    }

    @Override
    public Completable store(final List<T> objects) {
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) {
                // The copy comes first so that passing in the list get emitted, which is this same
                // backing list, is not emptied by clear before it is read back.
                List<T> snapshot = new ArrayList<>(objects);
                MemoryDataStore.this.objects.clear();
                MemoryDataStore.this.objects.addAll(snapshot);
                emitter.onComplete();
            }
        });
    }
}
