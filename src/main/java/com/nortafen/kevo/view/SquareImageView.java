/*
 * Image view that measures itself as a square by shrinking its larger measured side to match the
 * smaller one after normal measurement.
 */
package com.nortafen.kevo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView{

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Example: a measured size of 300 by 200 becomes 200 by 200.
        int width = this.getMeasuredWidth();
        int height = this.getMeasuredHeight();
        int dimen = Math.min(width, height);

        setMeasuredDimension(dimen, dimen);
    }
}
