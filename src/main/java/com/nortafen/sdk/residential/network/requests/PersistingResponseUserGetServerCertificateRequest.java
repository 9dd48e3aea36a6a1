/*
 * Extends the server-info request so that its result completes an RxJava Single. The base handling
 * runs first. For a successful payload, the serverPublicCertificate string is then stored through
 * a UniKeyCertificateStore backed by the default shared preferences, and Notification.INSTANCE is
 * emitted. A payload without that field, or a null or unsuccessful response, ends the Single with
 * an error instead.
 */
package com.nortafen.sdk.residential.network.requests;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.nortafen.sdk.common.rxadapter.Notification;
import com.nortafen.sdk.residential.network.legacy.request.UserGetServerCertificateRequest;
import com.nortafen.sdk.residential.network.legacy.response.KevoResponse;
import com.nortafen.sdk.residential.persistence.SharedPreferenceStore;
import com.nortafen.sdk.residential.persistence.UniKeyCertificateStore;

import io.reactivex.SingleEmitter;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PersistingResponseUserGetServerCertificateRequest extends UserGetServerCertificateRequest {


    @Override
    protected void handleResponse(Context context, KevoResponse<JSONObject> response) {
        super.handleResponse(context, response);
        // Fetched once per response; the subclass must return the emitter of the Single that is
        // waiting on this request.
        SingleEmitter<Notification> emitter = getEmitter();

        if (response != null && response.getSuccess()) {
            JSONObject payload = response.getPayload();
            try {
                // The stores are rebuilt for each response on top of the default shared
                // preferences, so the certificate is kept across app runs.
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                SharedPreferenceStore store = new SharedPreferenceStore(prefs);
                UniKeyCertificateStore certificateStore = new UniKeyCertificateStore(store, context);
                certificateStore.setServerPublicCertificate(payload.getString("serverPublicCertificate"));
                emitter.onSuccess(Notification.INSTANCE);
            } catch (JSONException jex) {
                // tryOnError is used so that an error is dropped quietly if the Single has already
                // been disposed.
                emitter.tryOnError(new Throwable("Failed to parse server public cert!", jex));
            }
        } else {
            emitter.tryOnError(new Throwable("Failed to get server public cert!"));
        }
    }

    protected abstract SingleEmitter<Notification> getEmitter();

}
