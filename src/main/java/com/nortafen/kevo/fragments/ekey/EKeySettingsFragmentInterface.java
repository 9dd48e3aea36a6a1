package com.nortafen.kevo.fragments.ekey;

import com.nortafen.sdk.residential.persistence.impl.Permission;

/**
 * An eKey settings screen, which its activity hands the stored permission again after a change
 * was saved or failed.
 */
public interface EKeySettingsFragmentInterface {
    /**
     * May be called while the screen has no view.
     */
    void updatePermissionInterface(Permission permission);
}
