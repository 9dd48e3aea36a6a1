package com.nortafen.kevo.dagger;

import android.content.Context;

import com.nortafen.sdk.residential.persistence.UniKeyCertificateStore;

import dagger.BindsInstance;
import dagger.Component;

import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.Future;

/**
 * The Bluetooth setup of the production cloud: which GATT services the phone opens for locks.
 */
@Component(modules = BluetoothProductionModule.class)
public interface BluetoothProductionComponent {

    /**
     * Each call builds a new Future. Its get() waits until the certificate was already stored or
     * the certificate request has ended.
     */
    Future<ArrayList<UUID>> gattServiceUuids();

    @Component.Factory
    interface Factory {
        BluetoothProductionComponent create(@BindsInstance Context context,
                                            @BindsInstance UniKeyCertificateStore certificateStore);
    }
}
