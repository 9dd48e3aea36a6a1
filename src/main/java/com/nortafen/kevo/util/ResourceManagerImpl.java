/*
 * Implements ResourceManager by handing each lookup to the Context given at construction: strings
 * come from Context.getString and colours from ContextCompat.getColor.
 */
package com.nortafen.kevo.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Resolves resources through the Context it was built with.
 */
public class ResourceManagerImpl implements ResourceManager {

    private final Context context;

    public ResourceManagerImpl(Context context) {
        this.context = context;
    }

    @Override
    public String getString(int resId) {
        return context.getString(resId);
    }

    @Override
    public String getString(int resId, Object... formatArgs) {
        // The formatArgs fill the string resource's placeholders in the manner of String.format.
        return context.getString(resId, formatArgs);
    }

    @Override
    public int getColor(int resId) {
        return ContextCompat.getColor(context, resId);
    }
}
