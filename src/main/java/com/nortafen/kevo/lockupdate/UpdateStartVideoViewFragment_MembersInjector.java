/*
 * Fills the injected fields of UpdateStartVideoViewFragment from three providers. injectMembers
 * first sets the inherited Bluetooth service client through the parent fragment's injector, then
 * the pending-commands builder and the local broadcast manager through this class's static
 * setters. Those setters assign the package-visible fields directly, so each can also be called on
 * its own.
 */
package com.nortafen.kevo.lockupdate;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nortafen.kevo.fragments.CentralScanVideoViewFragment_MembersInjector;
import com.nortafen.sdk.support.bluetooth.service.IBluetoothServiceClient;
import com.nortafen.sdk.support.protocol.model.commands.PendingCommandsBuilder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdateStartVideoViewFragment_MembersInjector implements MembersInjector<UpdateStartVideoViewFragment> {
    /**
     * Providers are held, not values; each injectMembers call calls get() on all three, so what a
     * fragment receives depends on how each provider hands out its instances.
     */
    private final Provider<IBluetoothServiceClient> bluetoothServiceClientProvider;

    private final Provider<PendingCommandsBuilder> pendingCommandsBuilderProvider;

    private final Provider<LocalBroadcastManager> broadcastManagerProvider;

    public UpdateStartVideoViewFragment_MembersInjector(
            Provider<IBluetoothServiceClient> bluetoothServiceClientProvider,
            Provider<PendingCommandsBuilder> pendingCommandsBuilderProvider,
            Provider<LocalBroadcastManager> broadcastManagerProvider) {
        this.bluetoothServiceClientProvider = bluetoothServiceClientProvider;
        this.pendingCommandsBuilderProvider = pendingCommandsBuilderProvider;
        this.broadcastManagerProvider = broadcastManagerProvider;
    }

    /**
     * Does the same as the constructor, with the providers in the same order: Bluetooth client,
     * commands builder, broadcast manager.
     */
    public static MembersInjector<UpdateStartVideoViewFragment> create(
            Provider<IBluetoothServiceClient> bluetoothServiceClientProvider,
            Provider<PendingCommandsBuilder> pendingCommandsBuilderProvider,
            Provider<LocalBroadcastManager> broadcastManagerProvider) {
        return new UpdateStartVideoViewFragment_MembersInjector(
                bluetoothServiceClientProvider, pendingCommandsBuilderProvider, broadcastManagerProvider);
    }

    @Override
    public void injectMembers(UpdateStartVideoViewFragment instance) {
        // The parent class's field is set first, through the parent's own injector, before this
        // class's two fields are set.
        CentralScanVideoViewFragment_MembersInjector.injectBluetoothServiceClient(
                instance, bluetoothServiceClientProvider.get());
        injectPendingCommandsBuilder(instance, pendingCommandsBuilderProvider.get());
        injectBroadcastManager(instance, broadcastManagerProvider.get());
    }

    public static void injectBroadcastManager(UpdateStartVideoViewFragment updateStartVideoViewFragment, LocalBroadcastManager localBroadcastManager) {
        updateStartVideoViewFragment.broadcastManager = localBroadcastManager;
    }

    public static void injectPendingCommandsBuilder(UpdateStartVideoViewFragment updateStartVideoViewFragment, PendingCommandsBuilder pendingCommandsBuilder) {
        updateStartVideoViewFragment.pendingCommandsBuilder = pendingCommandsBuilder;
    }
}
