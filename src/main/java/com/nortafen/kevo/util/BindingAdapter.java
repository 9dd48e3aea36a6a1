package com.nortafen.kevo.util;

import android.content.res.ColorStateList;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.nortafen.kevo.view.ProgressBarCircularDeterminate;

/**
 * The data-binding adapters the dashboard and lock button layouts bind their view model
 * properties through.
 */
public class BindingAdapter {

    /**
     * Shows the view, or hides it while keeping its space.
     */
    @androidx.databinding.BindingAdapter("visibility")
    public static void setVisibility(View view, boolean visible) {
        // INVISIBLE still takes part in layout, so views placed around this one do not move when
        // it hides.
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Shows the view, or removes it from the layout.
     */
    @androidx.databinding.BindingAdapter("visibleOrGone")
    public static void setVisibleOrGone(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * A disabled view does not run its click listener, so binding false also stops taps.
     */
    @androidx.databinding.BindingAdapter("enabled")
    public static void setEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
    }

    /**
     * Tints the background with a resolved color; null clears the tint.
     */
    @androidx.databinding.BindingAdapter("backgroundTintList")
    public static void setBackgroundTintList(View view, Integer color) {
        // The color is boxed so that a null can reach this adapter.
        view.setBackgroundTintList(color == null ? null : ColorStateList.valueOf(color));
    }

    /**
     * An image view shows the drawable as its image; 0 shows none.
     */
    @androidx.databinding.BindingAdapter("drawable")
    public static void setDrawable(ImageView view, int drawableId) {
        view.setImageResource(drawableId);
    }

    /**
     * A button takes the drawable as its background, which holds its state color and ripple.
     */
    @androidx.databinding.BindingAdapter("drawable")
    public static void setDrawable(ImageButton view, int drawableId) {
        // Both adapters bind "drawable". Data binding uses the most specific view type, so an
        // ImageButton lands here, not in the ImageView adapter.
        view.setBackgroundResource(drawableId);
    }

    /**
     * Starts or stops the image's animation, when its drawable is animatable.
     */
    @androidx.databinding.BindingAdapter("animateDrawable")
    public static void setAnimateDrawable(ImageView view, boolean animate) {
        // This reads the drawable the view holds at the time of binding.
        Drawable drawable = view.getDrawable();
        // A drawable that is not Animatable is left alone, so binding true to a still image does
        // nothing.
        if (drawable instanceof Animatable) {
            if (animate) {
                ((Animatable) drawable).start();
            } else {
                ((Animatable) drawable).stop();
            }
        }
    }

    @androidx.databinding.BindingAdapter("progressCircularColor")
    public static void setProgressCircularColor(ProgressBarCircularDeterminate view, int color) {
        // The color tints only the indeterminate drawable, which is the only one this bar draws.
        view.setColor(color);
    }
}
