package com.nortafen.presentation.compatibility;

import com.nortafen.common.compatibility.bluetooth.Feature;

/** Shows on a group of checklist items whether this phone supports their feature. */
public class FeaturePresenter {
    private final ChecklistItemGroup group;
    private final Feature feature;

    public FeaturePresenter(ChecklistItemGroup group, Feature feature) {
        this.group = group;
        this.feature = feature;
    }

    public void present() {
        // Availability is read on each call, so calling again refreshes the icons.
        group.show(feature.isAvailable());
    }
}
