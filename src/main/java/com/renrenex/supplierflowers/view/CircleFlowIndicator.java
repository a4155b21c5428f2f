package com.renrenex.supplierflowers.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a ViewFlow, one per distinct page (getViewsCount), the current one filled
 * white. Positions of an endless flow wrap onto the dots: with 4 pictures, position 4001 lights
 * dot 1.
 */
public class CircleFlowIndicator extends View implements FlowIndicator {

    private final Paint mActivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mInactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private ViewFlow mViewFlow;
    private int mPosition;

    public CircleFlowIndicator(Context context) {
        this(context, null);
    }

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = 4 * context.getResources().getDisplayMetrics().density;
        mActivePaint.setColor(0xFFFFFFFF);
        mInactivePaint.setColor(0x80FFFFFF);
    }

    @Override
    public void setViewFlow(ViewFlow view) {
        mViewFlow = view;
        invalidate();
    }

    @Override
    public void onSwitched(View view, int position) {
        mPosition = position;
        invalidate();
    }

    /** Follows the flow's scroll, so the filled dot moves as soon as a page is half way in. */
    @Override
    public void onScrolled(int h, int v, int oldh, int oldv) {
        if (mViewFlow != null && mViewFlow.getWidth() > 0) {
            mPosition = Math.round(h / (float) mViewFlow.getWidth());
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (2 * mRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = mViewFlow == null ? 0 : mViewFlow.getViewsCount();
        if (count <= 0) {
            return;
        }
        float spacing = 3 * mRadius;
        float left = (getWidth() - spacing * (count - 1)) / 2;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        int current = mPosition % count;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * spacing, cy, mRadius, i == current ? mActivePaint : mInactivePaint);
        }
    }
}
