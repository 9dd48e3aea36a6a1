package com.nortafen.sdk.support.rxadapters;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import io.reactivex.Observable;

/**
 * An object used to provide Observable wrappers around {@link BroadcastReceiver} instances that are
 * registered with the {@link LocalBroadcastManager}.
 */
public class BroadcastReceiverObservableFactory {

  private final LocalBroadcastManager localBroadcastManager;

  public BroadcastReceiverObservableFactory(LocalBroadcastManager localBroadcastManager) {
    this.localBroadcastManager = localBroadcastManager;
  }

  /**
   * Create a new observable for a BroadcastReceiver registered with the {@link LocalBroadcastManager}.
   *
   * The receiver will be registered as soon as the downstream {@link Observer} starts listening
   * to the observable. The BroadcastReceiver will only live as long as the subscription.
   *
   * @param intentFilter the {@link IntentFilter} to register the BroadcastReceiver with.
   * @return An observable that emits a value when the Broadcast is received.
   */
  public Observable<Intent> make(IntentFilter intentFilter) {
    // Each subscriber gets its own receiver, so two subscriptions register two receivers.
    return Observable.create(emitter -> {
      final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
          // The stream never completes on its own; it ends only when the subscriber disposes.
          emitter.onNext(intent);
        }
      };

      // Registration happens at subscribe time, not when make is called.
      localBroadcastManager.registerReceiver(receiver, intentFilter);
      // Unregistering on dispose ties the receiver's lifetime to the subscription and stops it
      // from leaking.
      emitter.setCancellable(() -> {
        localBroadcastManager.unregisterReceiver(receiver);
      });
    });
  }
}
