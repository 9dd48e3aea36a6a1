package com.nortafen.kevo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Base of the views that draw their own progress (ProgressImage): a plain View built from layout
 * attributes; subclasses do the drawing.
 */
public abstract class BaseProgressView extends View
{
    /**
     * This is the only constructor: the two-argument one the layout inflater calls.
     */
    public BaseProgressView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
