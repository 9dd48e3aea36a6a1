/*
 * Stand-in for com.badoualy.stepperindicator.StepperIndicator of the stepper-indicator library,
 * which no registry here serves. Only the members the project calls: a row of step circles (attr
 * stpi_circleColor) with the current step filled (attr stpi_indicatorColor). The attrs are declared
 * in the app's res (values/attrs.xml), so they are read through the app's R.
 */
package com.badoualy.stepperindicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.nortafen.kevo.R;

public class StepperIndicator extends View {

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private int stepCount;
    private int currentStep;

    public StepperIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StepperIndicator);
        circlePaint.setColor(a.getColor(R.styleable.StepperIndicator_stpi_circleColor, Color.LTGRAY));
        indicatorPaint.setColor(a.getColor(R.styleable.StepperIndicator_stpi_indicatorColor, Color.DKGRAY));
        a.recycle();
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        radius = 6 * getResources().getDisplayMetrics().density;
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
        currentStep = Math.min(currentStep, Math.max(stepCount - 1, 0));
        invalidate();
    }

    public int getCurrentStep() {
        return currentStep;
    }

    public void setCurrentStep(int currentStep) {
        this.currentStep = currentStep;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (4 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (stepCount <= 0) {
            return;
        }
        float step = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) stepCount;
        float y = getHeight() / 2f;
        for (int i = 0; i < stepCount; i++) {
            float x = getPaddingLeft() + step * (i + 0.5f);
            // Each step is only a circle, outlined, or filled when it is the current one; the
            // library also joins steps with lines and marks done steps, which this stub never
            // draws.
            canvas.drawCircle(x, y, radius, i == currentStep ? indicatorPaint : circlePaint);
        }
    }
}
