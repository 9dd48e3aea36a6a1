package com.nortafen.kevo.dagger;

import android.content.Context;

import com.nortafen.kevo.network.KevoUserGetServerCertificateRequest;
import com.nortafen.sdk.common.rxadapter.Notification;
import com.nortafen.sdk.residential.network.legacy.NetworkManager;
import com.nortafen.sdk.residential.persistence.UniKeyCertificateStore;

import dagger.Module;
import dagger.Provides;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.Future;

@Module
public abstract class BluetoothProductionModule {

    /**
     * The UniKey GATT service, on the same Bluetooth base UUID as its characteristics
     * (BluetoothGattCharacteristics).
     */
    private static final UUID UNIKEY_GATT_SERVICE =
            UUID.fromString("00000969-0000-1000-8000-00805F9B34FB");

    /**
     * A lock that connects to these services checks the phone against the server's public
     * certificate, so the UUIDs are handed out once the certificate is stored: at once when it
     * already is, else after the server has been asked for it, whether or not that succeeded.
     */
    @Provides
    static Future<ArrayList<UUID>> provideGattServiceUuids(Context context,
                                                          UniKeyCertificateStore certificateStore) {
        // Copied into an ArrayList because the provided type is ArrayList, which singletonList's
        // list is not.
        ArrayList<UUID> uuids = new ArrayList<>(Collections.singletonList(UNIKEY_GATT_SERVICE));
        if (certificateStore.getServerPublicCertificate() != null) {
            return Single.just(uuids).toFuture();
        }
        // The Single ends only when the request signals the emitter. toFuture subscribes at once,
        // so the request is sent when this method runs, not on get(). ignoreElement drops the
        // notification, and onErrorComplete turns a failed request into completion, so the UUIDs
        // are still emitted.
        return Single.<Notification>create(emitter ->
                        NetworkManager.sendRequest(context, new KevoUserGetServerCertificateRequest(emitter)))
                .ignoreElement()
                .onErrorComplete()
                .andThen(Single.just(uuids))
                .toFuture();
    }
}
