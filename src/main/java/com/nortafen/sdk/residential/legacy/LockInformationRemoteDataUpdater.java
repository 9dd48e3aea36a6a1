/*
 * Turns the callback-based NetworkManager request into an RxJava Maybe. update builds a
 * PutLockInformationCertRequest from the lock's result and overrides its response handler, and
 * that handler settles the Maybe with the certificate string or completes it empty. The stored
 * application context is what the request is sent with.
 */
package com.nortafen.sdk.residential.legacy;

import android.content.Context;

import com.nortafen.sdk.common.sync.DataUpdater;
import com.nortafen.sdk.residential.network.legacy.NetworkManager;
import com.nortafen.sdk.residential.network.legacy.response.KevoResponse;
import com.nortafen.sdk.support.logging.Unilog;
import com.nortafen.sdk.support.protocol.callback.model.LockInformationCertResult;

import org.json.JSONObject;

import io.reactivex.Maybe;

/**
 * Puts a lock information certificate to the server and yields the timing certificate the server
 * answers with.
 *
 * @hide
 */
public class LockInformationRemoteDataUpdater implements DataUpdater<LockInformationCertResult, String> {

    private final Context appContext;

    public LockInformationRemoteDataUpdater(Context appContext) {
        this.appContext = appContext;
    }

    /**
     * Never signals an error: a failed request or an answer without a certificate completes empty.
     */
    @Override
    public Maybe<String> update(LockInformationCertResult result) {
        // Maybe.create runs this lambda once per subscription, so each subscriber sends its own
        // request; LockInformationDataRepository subscribes once per post.
        return Maybe.create(emitter ->
                NetworkManager.sendRequest(appContext, new PutLockInformationCertRequest(result) {
                    @Override
                    protected void handleResponse(Context context, KevoResponse<JSONObject> response) {
                        Unilog.v("Server responded with " + (response == null ? null : response.getStatusCode()) + " on a lock information put");
                        // A null response, or one not marked successful, is handled like an answer
                        // with no payload.
                        JSONObject payload = response == null || !response.getSuccess() ? null : response.getPayload();
                        // The null fallback means a missing key leads to the empty branch below
                        // rather than to a stored value.
                        String certificate = payload == null ? null : payload.optString("certificate", null);
                        if (certificate != null) {
                            emitter.onSuccess(certificate);
                        } else {
                            // Completing empty makes the repository's flatMapCompletable skip
                            // storing, so any timing certificate already held stays in place.
                            emitter.onComplete();
                        }
                    }
                }));
    }
}
