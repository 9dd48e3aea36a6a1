/*
 * Dagger module for Bluetooth wiring. It supplies a LocalBroadcastManager for the given Context
 * and default advertise and scan settings builders, each wrapping a fresh Android builder. It also
 * supplies a BluetoothServiceConfiguration assembled from those builders, a protocol-machine
 * provider, the SDK Configuration and a list of GATT service UUIDs. Every binding is @Reusable, so
 * Dagger may cache and share instances but does not promise exactly one.
 */
package com.nortafen.sdk.common.dagger;

import android.bluetooth.le.AdvertisingSetParameters;
import android.bluetooth.le.ScanSettings;
import android.content.Context;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nortafen.sdk.Configuration;
import com.nortafen.sdk.residential.hardware.BluetoothDefaultAdvertiseSettingsBuilder;
import com.nortafen.sdk.residential.hardware.BluetoothDefaultScanSettingsBuilder;
import com.nortafen.sdk.support.bluetooth.protocol.BluetoothProtocolMachine;
import com.nortafen.sdk.support.bluetooth.service.BluetoothServiceConfiguration;

import dagger.Module;
import dagger.Provides;
import dagger.Reusable;

import java.util.List;
import java.util.UUID;

import javax.inject.Provider;

@Module
public abstract class CommonBluetoothModule {

    /**
     * LocalBroadcastManager.getInstance hands back the process-wide manager tied to the context's
     * application, so reusing it costs nothing.
     */
    @Reusable
    @Provides
    static LocalBroadcastManager provideLocalBroadcastManager(Context context) {
        return LocalBroadcastManager.getInstance(context);
    }

    @Reusable
    @Provides
    static BluetoothDefaultAdvertiseSettingsBuilder provideAdvertiseSettingsBuilder() {
        // Each wrapper gets its own new AdvertisingSetParameters.Builder, so separately built
        // wrappers do not share builder state.
        return new BluetoothDefaultAdvertiseSettingsBuilder(new AdvertisingSetParameters.Builder());
    }

    @Reusable
    @Provides
    static BluetoothDefaultScanSettingsBuilder provideScanSettingsBuilder() {
        return new BluetoothDefaultScanSettingsBuilder(new ScanSettings.Builder());
    }

    @Reusable
    @Provides
    static BluetoothServiceConfiguration provideUKBServiceConfigurationSingle(
            BluetoothDefaultAdvertiseSettingsBuilder advertiseSettingsBuilder,
            BluetoothDefaultScanSettingsBuilder scanSettingsBuilder,
            Provider<BluetoothProtocolMachine> bluetoothProtocolMachineProvider,
            Configuration configuration,
            List<UUID> gattServiceUUIDs
    ){
        // The protocol machine is passed on as a Provider rather than an instance, so the
        // configuration holds a way to obtain machines instead of one fixed machine. Device info
        // is left null, and GATT service registration is delayed by 1000 ms.
        return BluetoothServiceConfiguration.builder()
                .setPersistentNotification(configuration.getPersistentNotification())
                .setGattServiceUUIDs(gattServiceUUIDs)
                .setAdvertiseSettingsBuilder(advertiseSettingsBuilder)
                .setScanSettingsBuilder(scanSettingsBuilder)
                .setDeviceInfo(null)
                .setGattServiceRegistrationDelayMs(1000L)
                .setProtocolMachineBuilder(bluetoothProtocolMachineProvider)
                .build();
    }
}
