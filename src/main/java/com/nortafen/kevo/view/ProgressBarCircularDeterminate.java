package com.nortafen.kevo.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The spinning ring around the lock button: hidden until a command runs, then turning in the
 * color of the lock state.
 */
public class ProgressBarCircularDeterminate extends ProgressBar {

    public ProgressBarCircularDeterminate(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The bar has no progress value; it only spins. setProgress has no visible effect while
        // indeterminate.
        setIndeterminate(true);
        // INVISIBLE rather than GONE keeps the ring's space, so showing it does not shift the
        // button.
        setVisibility(INVISIBLE);
    }

    /**
     * Shows and spins the ring, or hides it.
     */
    public void toggleAnimation(boolean animate) {
        setVisibility(animate ? VISIBLE : INVISIBLE);
    }

    public void setColor(int color) {
        setIndeterminateTintList(ColorStateList.valueOf(color));
    }
}
