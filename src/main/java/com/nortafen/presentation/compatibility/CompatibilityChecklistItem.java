package com.nortafen.presentation.compatibility;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortafen.presentation.LayoutResources;
import com.nortafen.presentation.ResourceIds;
import com.nortafen.presentation.StyleableResources;

public class CompatibilityChecklistItem extends LinearLayout
{
    private ImageView iconView;
    private TextView labelView;

    public CompatibilityChecklistItem(Context context)
    {
        super(context);
    }

    public CompatibilityChecklistItem(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);
        View.inflate(context, LayoutResources.compatibility_checklist_item, this);
        iconView = (ImageView) findViewById(ResourceIds.compatibility_image);
        labelView = (TextView) findViewById(ResourceIds.compatibility_text);

        // The text and icon come from the theme-resolved attributes; the one-argument constructor
        // inflates nothing, leaving iconView and labelView null.
        TypedArray styleAttrsArray = context.getTheme().obtainStyledAttributes(attributeSet, StyleableResources.CompatibilityChecklistItem, 0, 0);
        try
        {
            labelView.setText(styleAttrsArray.getString(StyleableResources.CompatibilityChecklistItem_text));
            iconView.setImageDrawable(styleAttrsArray.getDrawable(StyleableResources.CompatibilityChecklistItem_src));
        }
        finally
        {
            //Release the resource
            styleAttrsArray.recycle();
        }
    }

    void setImageDrawable(Drawable drawable)
    {
        iconView.setImageDrawable(drawable);
        // Requests layout as well as a redraw, since a new drawable may change the item's size.
        this.invalidate();
        this.requestLayout();
    }

    void setItemName(String label)
    {
        labelView.setText(label);
    }
}
