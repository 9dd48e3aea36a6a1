package com.nortafen.kevo.fragments.ekey;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * Settings of the user's own eKey when it is a scheduled key: its name, which the user may change, and
 * its type.
 */
public class MyScheduledEKeyFragment extends EKeySettingsFragment {

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must follow super.onViewCreated, which looks up the name row this needs.
        enableRename();
    }
}
