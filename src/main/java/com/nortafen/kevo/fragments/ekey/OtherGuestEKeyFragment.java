package com.nortafen.kevo.fragments.ekey;

/**
 * Settings of a guest eKey the user granted: its name and the time it has left. It can only be
 * deleted, from the activity's menu.
 */
public class OtherGuestEKeyFragment extends EKeySettingsFragment {
}
