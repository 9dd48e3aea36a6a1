/*
 * Fills the fragment's Bluetooth service client field. injectMembers asks the provider for a value
 * on each call and hands it to the static helper, which writes the package-visible field directly.
 */
package com.nortafen.kevo.fragments;

import com.nortafen.sdk.support.bluetooth.service.IBluetoothServiceClient;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class CentralScanVideoViewFragment_MembersInjector
        implements MembersInjector<CentralScanVideoViewFragment> {

    private final Provider<IBluetoothServiceClient> bluetoothServiceClientProvider;

    public CentralScanVideoViewFragment_MembersInjector(
            Provider<IBluetoothServiceClient> bluetoothServiceClientProvider) {
        this.bluetoothServiceClientProvider = bluetoothServiceClientProvider;
    }

    @Override
    public void injectMembers(CentralScanVideoViewFragment instance) {
        CentralScanVideoViewFragment_MembersInjector.injectBluetoothServiceClient(
                instance, bluetoothServiceClientProvider.get());
    }

    /**
     * Static, so a caller that already holds a client can set the field without a provider.
     */
    public static void injectBluetoothServiceClient(
            CentralScanVideoViewFragment instance, IBluetoothServiceClient bluetoothServiceClient) {
        instance.bluetoothServiceClient = bluetoothServiceClient;
    }
}
