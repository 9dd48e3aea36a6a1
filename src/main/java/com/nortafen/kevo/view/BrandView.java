/*
 * Compound view that inflates a logo layout into itself and lets the logo image and its tint be
 * set from XML attributes or through the public setters.
 */
package com.nortafen.kevo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nortafen.kevo.R;

public class BrandView extends LinearLayout {

    private ImageView logoView;

    public BrandView(Context context) {
        super(context);
        // Code-only construction has no attributes, so the logo stays as the inflated layout
        // defines it until a setter is called.
        inflateLayout(context);
    }

    public BrandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
        applyAttributes(context, attrs);
    }

    public BrandView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
        applyAttributes(context, attrs);
    }

    private void inflateLayout(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is true, so the inflated children become this view's own and the returned
        // view is this layout, which is why findViewById on it finds the logo.
        View view = inflater.inflate(R.layout.view_brand_option, this, true);

        logoView = (ImageView) view.findViewById(R.id.brand_logo);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BrandView);
        if (a.getIndexCount() == 0) {
            // No attributes were set by the user
            a.recycle();
            return;
        }

        // The -1 sentinel marks a missing attribute, so the drawable and tint change only when the
        // XML supplies them.
        int logoDrawableId = a.getResourceId(R.styleable.BrandView_brandLogo, -1);
        if (logoDrawableId != -1) {
            setLogoDrawable(logoDrawableId);
        }

        int logoTintColor = a.getColor(R.styleable.BrandView_brandLogoTint, -1);
        if (logoTintColor != -1) {
            setLogoTintColor(logoTintColor);
        }

        // The pooled TypedArray must be recycled on both exits, as the early return above also
        // does.
        a.recycle();
    }

    public void setLogoDrawable(int drawableId) {
        logoView.setImageResource(drawableId);
    }

    public void setLogoTintColor(int color) {
        logoView.setColorFilter(color);
    }
}
