/*
 * Builds a one-line text list with the host's watches first, each shown as its name and status,
 * then the names of the admin permission records. The rows are read only when the view is created,
 * so changes in the host appear only once the view is made again.
 */
package com.nortafen.kevo.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nortafen.android.data.Wearable;
import com.nortafen.sdk.residential.persistence.impl.Permission;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the host's registered watches with their status, and the locks the user administers.
 */
public class WearSettingsFragment extends Fragment {
    private WearSettingsHost host;

    /**
     * Must be called before the view is created, because onCreateView reads host without a null
     * check.
     */
    public void setHost(WearSettingsHost host) {
        this.host = host;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        List<String> rows = new ArrayList<>();
        for (Wearable wearable : host.getWearables()) {
            // For example, a watch named "Hall" with status "paired" shows as "Hall (paired)".
            rows.add(wearable.getName() + " (" + wearable.getStatus() + ")");
        }
        for (Permission record : host.getAdminRecords()) {
            rows.add(record.getName());
        }
        ListView list = new ListView(getActivity());
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
        return list;
    }
}
