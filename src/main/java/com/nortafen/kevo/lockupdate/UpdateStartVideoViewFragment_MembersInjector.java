package com.nortafen.kevo.lockupdate;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nortafen.sdk.support.protocol.model.commands.PendingCommandsBuilder;

import dagger.MembersInjector;

/**
 * Sets the injected fields of the fragment directly, which is why those fields are package-visible
 * rather than private.
 */
public final class UpdateStartVideoViewFragment_MembersInjector implements MembersInjector<UpdateStartVideoViewFragment> {

    /**
     * Overwrites any earlier value with no null check.
     */
    public static void injectBroadcastManager(UpdateStartVideoViewFragment updateStartVideoViewFragment, LocalBroadcastManager localBroadcastManager) {
        updateStartVideoViewFragment.broadcastManager = localBroadcastManager;
    }

    public static void injectPendingCommandsBuilder(UpdateStartVideoViewFragment updateStartVideoViewFragment, PendingCommandsBuilder pendingCommandsBuilder) {
        updateStartVideoViewFragment.pendingCommandsBuilder = pendingCommandsBuilder;
    }
}
