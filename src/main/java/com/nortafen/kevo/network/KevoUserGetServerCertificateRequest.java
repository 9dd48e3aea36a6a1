/*
 * Fetches the user's server certificate through the parent request, which is given the emitter to
 * report its result on and the API config to use.
 */
package com.nortafen.kevo.network;

import com.nortafen.sdk.common.rxadapter.Notification;
import com.nortafen.sdk.residential.network.legacy.ApiConfig;
import com.nortafen.sdk.residential.network.requests.PersistingResponseUserGetServerCertificateRequest;

import io.reactivex.SingleEmitter;

public class KevoUserGetServerCertificateRequest extends PersistingResponseUserGetServerCertificateRequest {

    private SingleEmitter<Notification> emitter;

    public KevoUserGetServerCertificateRequest(SingleEmitter<Notification> emitter){
        this.emitter = emitter;
    }

    @Override
    protected SingleEmitter<Notification> getEmitter() {
        return emitter;
    }

    /**
     * A new config object is built on each call.
     */
    @Override
    protected ApiConfig getApiConfig() {
        return new UniKeyApiConfig();
    }
}
