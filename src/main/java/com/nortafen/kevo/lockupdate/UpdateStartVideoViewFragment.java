/*
 * Shows the inherited scan video screen and ends it with reportSuccess(null) when a local
 * broadcast with the upgrade-begin action arrives. The receiver is registered in onCreateView and
 * unregistered in onDestroyView, on a LocalBroadcastManager that injection in onAttach supplies
 * before onCreateView runs.
 */
package com.nortafen.kevo.lockupdate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nortafen.kevo.fragments.CentralScanVideoViewFragment;
import com.nortafen.sdk.support.protocol.model.commands.PendingCommandsBuilder;

import javax.inject.Inject;

import dagger.android.support.AndroidSupportInjection;

public class UpdateStartVideoViewFragment extends CentralScanVideoViewFragment {

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again even though the filter only admits this one, so any
            // other intent reaching the receiver is ignored.
            if ("com.nortafen.kevo.UPGRADE_BEGIN_BROADCAST".equals(intent.getAction())) {
                reportSuccess(null);
            }
        }
    };

    @Inject
    PendingCommandsBuilder pendingCommandsBuilder;

    @Inject
    LocalBroadcastManager broadcastManager;

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so broadcastManager is already set when
        // onCreateView registers with it.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.nortafen.kevo.UPGRADE_BEGIN_BROADCAST");
        broadcastManager.registerReceiver(broadcastReceiver, intentFilter);

        View v = super.onCreateView(inflater, container, savedInstanceState);
        return v;
    }

    @Override
    public void onDestroyView() {
        // Unregistering here matches the registration in onCreateView, so registrations do not
        // pile up when the view is recreated and no report fires after the view is gone.
        broadcastManager.unregisterReceiver(broadcastReceiver);
        super.onDestroyView();
    }


}
