/*
 * Builds the whole row in code rather than from a layout: a weighted column of three text lines,
 * then the icon button, then the progress circle. Only the primary label comes from XML
 * attributes. The other lines and the icon start hidden and appear through the setters. The icon's
 * visibility depends on whether it has a click listener, which setActing reads back when acting
 * ends.
 */
package com.nortafen.kevo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nortafen.kevo.R;

/**
 * A row of a settings or help list: a fixed primary label (app:primaryText), an optional secondary
 * and tertiary line, and an action icon at the end. While the row is acting (a request it started
 * is running) a small progress circle stands in for the icon.
 */
public class ConfigurableListItem extends LinearLayout {

    private final TextView primaryText;
    private final TextView secondaryText;
    private final TextView tertiaryText;
    private final ImageButton actionIcon;
    private final ProgressBar actingProgress;

    public ConfigurableListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 16dp in pixels for this display: at density 2.0 that is 32 px at the sides and 16 px at
        // the top and bottom.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 2);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        // Width 0 with weight 1 lets the text column take whatever width the icon and the progress
        // circle leave.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        primaryText = new TextView(context);
        secondaryText = new TextView(context);
        tertiaryText = new TextView(context);
        texts.addView(primaryText);
        texts.addView(secondaryText);
        texts.addView(tertiaryText);
        secondaryText.setVisibility(GONE);
        tertiaryText.setVisibility(GONE);

        actionIcon = new ImageButton(context);
        actionIcon.setImageResource(R.drawable.arrow_right);
        actionIcon.setBackground(null);
        actionIcon.setVisibility(GONE);
        addView(actionIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        actingProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        actingProgress.setVisibility(GONE);
        addView(actingProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // If the attribute is absent, getString returns null and the primary label stays empty.
        // The TypedArray must be recycled only after the read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ConfigurableListItem);
        primaryText.setText(a.getString(R.styleable.ConfigurableListItem_primaryText));
        a.recycle();
    }

    public void setSecondaryText(String text) {
        setLine(secondaryText, text);
    }

    public void setTertiaryText(String text) {
        setLine(tertiaryText, text);
    }

    public void setActionIcon(int drawableResId) {
        actionIcon.setImageResource(drawableResId);
        actionIcon.setVisibility(VISIBLE);
    }

    /**
     * Passing null hides the icon, so a row without an action shows no arrow.
     */
    public void setActionIconListener(View.OnClickListener listener) {
        actionIcon.setOnClickListener(listener);
        actionIcon.setVisibility(listener != null ? VISIBLE : GONE);
    }

    public void setActing(boolean acting) {
        actingProgress.setVisibility(acting ? VISIBLE : GONE);
        // When acting ends, the icon returns only if it has a click listener. An icon shown
        // through setActionIcon without a listener therefore stays hidden after setActing(false).
        actionIcon.setVisibility(acting || !actionIcon.hasOnClickListeners() ? GONE : VISIBLE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        primaryText.setEnabled(enabled);
        secondaryText.setEnabled(enabled);
        tertiaryText.setEnabled(enabled);
        actionIcon.setEnabled(enabled);
    }

    private static void setLine(TextView line, String text) {
        line.setText(text);
        // Null or empty text removes the line from the layout, so the row shrinks to the lines it
        // has.
        line.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }
}
