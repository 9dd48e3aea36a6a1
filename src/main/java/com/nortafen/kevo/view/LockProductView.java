/*
 * Compound view showing a lock product's icon and text label, filled from the LockProductItem XML
 * attributes or through setIconDrawable and setLockLabel.
 */
package com.nortafen.kevo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortafen.kevo.R;

public class LockProductView extends LinearLayout {

    private SquareImageView iconView;
    private TextView labelView;

    public LockProductView(Context context) {
        super(context);
        // Without an AttributeSet, icon and label stay as the inflated layout defines them until a
        // setter is called.
        inflateLayout(context);
    }

    public LockProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
        applyAttributes(context, attrs);
    }

    public LockProductView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
        applyAttributes(context, attrs);
    }

    private void inflateLayout(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaching to this layout makes the inflated children its own, so the lookups below
        // return the icon and label inside this view.
        View view = inflater.inflate(R.layout.view_lock_product, this, true);

        iconView = (SquareImageView) view.findViewById(R.id.lock_product_icon);
        labelView = (TextView) view.findViewById(R.id.lock_product_label);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LockProductItem);
        if (a.getIndexCount() == 0) {
            // No attributes were set by the user
            a.recycle();
            return;
        }

        // Each attribute is applied only when present: a missing icon yields the -1 sentinel and a
        // missing label yields null, leaving the layout's own values in place.
        int iconDrawableId = a.getResourceId(R.styleable.LockProductItem_productIcon, -1);
        if (iconDrawableId != -1) {
            setIconDrawable(iconDrawableId);
        }

        String lockLabel = a.getString(R.styleable.LockProductItem_productLabel);
        if (lockLabel != null) {
            setLockLabel(lockLabel);
        }

        // Recycling returns the pooled TypedArray; the early return above recycles it too.
        a.recycle();
    }

    public void setIconDrawable(int drawableId) {
        iconView.setImageResource(drawableId);
    }

    public void setLockLabel(String label) {
        labelView.setText(label);
    }
}
