package com.nortafen.presentation.compatibility;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A section of the older checklist (lock, convert or gateway items), laid out as a LinearLayout. */
public class CompatibilitySection extends LinearLayout {
    /**
     * The two-argument constructor lets layouts inflate it. Orientation and children come from the
     * layout.
     */
    public CompatibilitySection(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
