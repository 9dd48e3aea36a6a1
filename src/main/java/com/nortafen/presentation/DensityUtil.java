package com.nortafen.presentation;

import android.view.View;

/**
 * Converts density-independent pixels to pixels for a view's display.
 */
public final class DensityUtil {

    public static int dpToPx(View view, float dp) {
        // Rounded to nearest. At density 1.5, 10 dp is 15 px and 3 dp is 5 px (4.5 rounds up).
        return Math.round(dp * view.getResources().getDisplayMetrics().density);
    }
}
