package com.nortafen.kevo.locksettings.handedness.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.nortafen.kevo.databinding.DoorOrientationSelectionBinding;

/**
 * One choice of door orientation on the handedness screen: the door picture of
 * door_orientation_selection merged into this frame. It is chosen by tapping it; its
 * HandednessSettingGroup keeps at most one button selected.
 */
public class HandednessSettingButton extends FrameLayout {

    public HandednessSettingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The two-argument inflate adds the merge layout's children straight into this frame.
        DoorOrientationSelectionBinding.inflate(LayoutInflater.from(context), this);
        // This makes the frame take taps. Its click listener comes from HandednessSettingGroup
        // once the button is added there.
        setClickable(true);
    }
}
