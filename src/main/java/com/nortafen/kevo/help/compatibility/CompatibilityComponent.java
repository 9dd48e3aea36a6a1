package com.nortafen.kevo.help.compatibility;

import android.content.Intent;

/** Injects the compatibility screen (its phone's Bluetooth LE capability source). */
public interface CompatibilityComponent {

    interface Builder {
        /**
         * This must be called before build(); it hands the component the screen's Intent.
         */
        Builder intent(Intent intent);

        CompatibilityComponent build();
    }

    void inject(ResidentialCompatibilityActivity activity);
}
