package com.renrenex.supplierflowers.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.renrenex.supplierflowers.R;

/**
 * 步骤指示器: one circle per step in a row, joined by lines. Steps before the current one are
 * done (green), the current step is drawn larger in the main colour, as selected tabs are, and
 * later steps are grey.
 * A current step equal to the step count marks every step done.
 */
public class MyStepperIndicator extends View {

    private int stepCount;
    private int currentStep;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final int doneColor;
    private final int currentColor;
    private final int todoColor;

    public MyStepperIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 6 * getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(radius / 3);
        doneColor = getResources().getColor(R.color.green);
        currentColor = getResources().getColor(R.color.main);
        todoColor = getResources().getColor(R.color.gainsboro);
    }

    public int getStepCount() {
        return stepCount;
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
        invalidate();
    }

    public void setCurrentStep(int currentStep) {
        this.currentStep = currentStep;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The current step's circle is 1.5 radii, so it sets the wrap_content height.
        int height = (int) (3 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (stepCount <= 0) {
            return;
        }
        float left = getPaddingLeft() + 1.5f * radius;
        float right = getWidth() - getPaddingRight() - 1.5f * radius;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // A single step sits in the middle; otherwise the first and last touch the edges.
        float gap = stepCount > 1 ? (right - left) / (stepCount - 1) : 0;
        if (stepCount == 1) {
            left = (left + right) / 2;
        }
        for (int i = 0; i < stepCount - 1; i++) {
            // The line into a step is coloured once that step has been reached.
            paint.setColor(i + 1 <= currentStep ? doneColor : todoColor);
            canvas.drawLine(left + i * gap, cy, left + (i + 1) * gap, cy, paint);
        }
        for (int i = 0; i < stepCount; i++) {
            if (i < currentStep) {
                paint.setColor(doneColor);
            } else if (i == currentStep) {
                paint.setColor(currentColor);
            } else {
                paint.setColor(todoColor);
            }
            canvas.drawCircle(left + i * gap, cy, i == currentStep ? 1.5f * radius : radius, paint);
        }
    }
}
