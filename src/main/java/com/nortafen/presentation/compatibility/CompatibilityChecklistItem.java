/*
 * Checklist row pairing an icon with a text label, both taken from the CompatibilityChecklistItem
 * attributes when built from XML.
 */
package com.nortafen.presentation.compatibility;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortafen.kevo.R;

public class CompatibilityChecklistItem extends LinearLayout
{
    private ImageView iconView;
    private TextView labelView;

    public CompatibilityChecklistItem(Context context)
    {
        // Only the AttributeSet constructor inflates the layout and binds iconView and labelView,
        // so the package-private setters need an instance built that way.
        super(context);
    }

    public CompatibilityChecklistItem(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);
        View.inflate(context, R.layout.compatibility_checklist_item, this);
        iconView = (ImageView) findViewById(R.id.compatibility_image);
        labelView = (TextView) findViewById(R.id.compatibility_text);

        TypedArray styleAttrsArray = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.CompatibilityChecklistItem, 0, 0);
        try
        {
            // An absent text or src attribute passes null here, leaving the label empty or the
            // icon cleared.
            labelView.setText(styleAttrsArray.getString(R.styleable.CompatibilityChecklistItem_text));
            iconView.setImageDrawable(styleAttrsArray.getDrawable(R.styleable.CompatibilityChecklistItem_src));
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
        // A new drawable may have a different size, so the view is both redrawn and laid out
        // again.
        this.invalidate();
        this.requestLayout();
    }

    void setItemName(String label)
    {
        labelView.setText(label);
    }
}
