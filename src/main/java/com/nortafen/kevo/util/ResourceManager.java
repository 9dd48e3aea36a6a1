package com.nortafen.kevo.util;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;

/**
 * Reads strings and colours from the app's resources, so view models need no Context.
 */
public interface ResourceManager {

    String getString(@StringRes int resId);

    /**
     * formatArgs fill the string's format specifiers in order.
     */
    String getString(@StringRes int resId, Object... formatArgs);

    /**
     * This returns a resolved ARGB color, not a resource id.
     */
    @ColorInt
    int getColor(@ColorRes int resId);
}
