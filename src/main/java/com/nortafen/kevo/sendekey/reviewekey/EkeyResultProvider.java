/*
 * Wraps the result broadcasts of the send-eKey request as an Observable of outcome strings.
 * Subscribing registers a local receiver for both the success and failure actions, and each
 * broadcast emits one string. The stream never completes, so the subscriber must dispose it, and
 * disposing unregisters the receiver. Broadcasts sent before subscribing are not replayed, so the
 * subscription must exist before the request finishes.
 */
package com.nortafen.kevo.sendekey.reviewekey;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nortafen.sdk.residential.legacy.KevoLockSendEkeyRequest;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the result broadcasts of the send-eKey request into "success", "already sent" (the
 * server's sub-status 60: the person already has an eKey for this lock) or "failure".
 */
class EkeyResultProvider implements ReviewEkeyPresenter.SendEkeyResultProvider {

  private static final int ALREADY_SENT_SUB_STATUS = 60;

  private final Context context;

  EkeyResultProvider(Context context) {
    this.context = context;
  }

  @Override
  public Observable<String> getSendEkeyResultObservable() {
    // This request is built with a null argument just to read its broadcast action names; it is
    // never sent here.
    final KevoLockSendEkeyRequest request = new KevoLockSendEkeyRequest(null);
    final String success = request.getSuccessBroadcast();
    final String failure = request.getFailureBroadcast();

    return Observable.create(emitter -> {
      final LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
      final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
          if (success.equals(intent.getAction())) {
            emitter.onNext("success");
          } else {
            // Any action other than success counts as a failure unless its errorJson carries the
            // already-sent sub-status.
            emitter.onNext(isAlreadySent(intent.getStringExtra("errorJson")) ? "already sent" : "failure");
          }
        }
      };
      IntentFilter filter = new IntentFilter(success);
      filter.addAction(failure);
      broadcastManager.registerReceiver(receiver, filter);
      // Disposing the subscription unregisters its receiver, so each subscription owns one
      // receiver and none stays registered after disposal.
      emitter.setCancellable(() -> broadcastManager.unregisterReceiver(receiver));
    });
  }

  /**
   * Returns false for missing or unparsable JSON. optInt yields 0 for an absent or non-numeric
   * subStatusCode, so {"subStatusCode":60} means already sent and {} is a plain failure.
   */
  private static boolean isAlreadySent(String errorJson) {
    if (errorJson == null) {
      return false;
    }
    try {
      return new JSONObject(errorJson).optInt("subStatusCode") == ALREADY_SENT_SUB_STATUS;
    } catch (JSONException e) {
      return false;
    }
  }
}
