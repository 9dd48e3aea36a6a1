package com.nortafen.kevo.locksettings.handedness.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Holds the HandednessSettingButtons of the handedness screen, side by side, and keeps one of them
 * selected: tapping a button selects it and clears the others.
 */
public class HandednessSettingGroup extends LinearLayout {

    public HandednessSettingGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof HandednessSettingButton) {
            // This runs for every added child, including those inflated from XML. It replaces any
            // listener the button already had.
            child.setOnClickListener(this::select);
        }
    }

    /**
     * Only buttons are touched, and other children keep their state. Tapping the selected button
     * leaves it selected.
     */
    private void select(View chosen) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof HandednessSettingButton) {
                child.setSelected(child == chosen);
            }
        }
    }
}
