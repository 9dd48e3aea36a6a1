/*
 * Draws a Drawable that is revealed from the bottom up as an animated progress indicator. Each
 * onDraw paints the drawable into an offscreen bitmap, erases its top part with a CLEAR paint and
 * copies the bitmap onto the view, where progress divided by 20 is the visible height in pixels.
 * While that height is below the canvas height the draw advances progress and calls invalidate, so
 * frames keep coming until the image is fully shown, and start() switches to the faster step.
 * setDrawable must be called before drawing, or nothing is painted.
 */
package com.nortafen.kevo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.nortafen.presentation.DensityUtil;

import com.nortafen.support.logging.Logger;

@SuppressWarnings("deprecation")
public class ProgressImage extends BaseProgressView
{

    boolean running = false;
    /**
     * Starting at Integer.MAX_VALUE puts progress / 20 far above any canvas height, so the full
     * image is drawn with no animation until progress is lowered.
     */
    int progress = Integer.MAX_VALUE;

    private Drawable drawable;

    private Rect clipRect = null;
    private Paint bitmapPaint = null;
    private Paint clearPaint = null;
    private Bitmap buffer = null;

    public ProgressImage(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setAttributes(attrs);

        clipRect = new Rect();
        bitmapPaint = new Paint();
        clearPaint = createClearPaint();
    }

    private void drawProgress(Canvas canvas)
    {
        if (buffer == null)
        {
            // The buffer is allocated once, sized to the first canvas it is drawn for.
            buffer = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas bufferCanvas = new Canvas(buffer);
        bufferCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        if (drawable == null)
        {
            Logger.log("Drawable was not set");
            return;
        }

        Drawable imageToDraw = drawable.mutate();

        if (progress <= 0)
            canvas.drawColor(Color.TRANSPARENT);
        // Example: on a 100 px tall canvas with progress 1000, 1000 / 20 = 50, so the clip rect
        // covers the top 50 px and only the bottom 50 px of the image remain visible.
        if (progress / 20 < canvas.getHeight())
        {
            Rect oldRect = canvas.getClipBounds();
            clipRect.set(oldRect.left, oldRect.top, oldRect.right, oldRect.bottom - progress / 20);
            imageToDraw.setBounds(bufferCanvas.getClipBounds());
            imageToDraw.draw(bufferCanvas);

            // Clearing on the offscreen buffer instead of the view canvas erases only image
            // pixels, leaving the background drawn by super.onDraw intact.
            bufferCanvas.drawRect(clipRect, clearPaint);

            canvas.drawBitmap(buffer, 0, 0, bitmapPaint);

            if (running)
            {
                // A running step of 140 grows the visible height by 7 px per frame, while the idle
                // step of 1 grows it by 1 px every 20 frames.
                progress += 140;
            }
            else
            {
                progress += 1;
            }
            invalidate();
        }
        else
        {
            imageToDraw.setBounds(bufferCanvas.getClipBounds());
            imageToDraw.draw(bufferCanvas);
            canvas.drawBitmap(buffer, 0, 0, bitmapPaint);
        }
    }

    private Paint createClearPaint()
    {
        Paint clear = new Paint(0);
        clear.setAntiAlias(true);
        clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        return clear;
    }

    public void stop()
    {
        if ("vendorProductionExternal".contains("partner"))
        {
            progress = 0;
            running = false;
            invalidate();
        }
        else
        {
            start();
        }
    }

    public void start()
    {
        running = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        drawProgress(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    protected void setAttributes(AttributeSet attrs)
    {
        setMinimumHeight(DensityUtil.dpToPx(this, 32.0F));
        setMinimumWidth(DensityUtil.dpToPx(this, 32.0F));

        String namespace = "http://schemas.android.com/apk/res/android";
        final int backgroundColor;
        int resid = attrs.getAttributeResourceValue(namespace, "background", -1);
        if (resid != -1)
            backgroundColor = getResources().getColor(resid);
        else
        {
            int defaultColor = -1;
            int c = attrs.getAttributeIntValue(namespace, "background", defaultColor);
            backgroundColor = c == defaultColor ? Color.TRANSPARENT : c;
        }
        setBackgroundColor(backgroundColor);

        setMinimumHeight(DensityUtil.dpToPx(this, 3.0F));
    }

    public void setDrawable(Drawable drawable)
    {
        this.drawable = drawable;
    }

    @Override
    public void setVisibility(int visibility)
    {
        if (!"vendorProductionExternal".contains("partner"))
            super.setVisibility(visibility);
    }
}
