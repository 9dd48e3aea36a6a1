package com.nortafen.kevo.help.compatibility;

import androidx.fragment.app.Fragment;

import com.nortafen.presentation.compatibility.CompatibilityChecklistItem;
import com.nortafen.presentation.compatibility.CompatibilitySection;

/** The older checklist (lock, convert and gateway sections); ChecklistFragment_ViewBinding sets its views. */
public class ChecklistFragment extends Fragment {
    /**
     * These fields are package-private so ChecklistFragment_ViewBinding in this package can assign
     * them.
     */
    CompatibilityChecklistItem lockInHomeCheck, ttoCheck, lockSetupCheck, lockUpdateCheck,
            gatewaySetupCheck, convertSetupCheck, convertUpdateCheck, convertInHomeCheck;
    CompatibilitySection[] sections;
}
