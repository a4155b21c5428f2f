/*
 * A repeating ValueAnimator drives a phase from 0 to the dot count and redraws the view at each
 * step. onDraw turns that phase into each dot's lift, so start, stop and draw are linked only
 * through mAnimator and mPhase.
 */
package com.renrenex.supplierflowers.xlisetview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The refresh header's loading mark: a row of four dots that jump one after another while
 * startAnim runs, and lie still after stopAnim.
 */
public class LVCircularJump extends View {

    private static final int DOTS = 4;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private ValueAnimator mAnimator;
    private float mPhase;

    public LVCircularJump(Context context) {
        this(context, null);
    }

    public LVCircularJump(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = 3 * context.getResources().getDisplayMetrics().density;
        mPaint.setColor(0xFF999999);
    }

    public void startAnim() {
        // Cancelling any earlier animator first keeps a single one running at a time.
        stopAnim();
        // The phase runs from 0 to 4, one unit per dot, so in an 800 ms cycle each dot's turn
        // lasts 200 ms.
        mAnimator = ValueAnimator.ofFloat(0f, DOTS);
        mAnimator.setDuration(800);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhase = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    public void stopAnim() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        mPhase = 0;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Six radii leave room for a dot's diameter plus its jump of two radii.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (6 * mRadius), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float spacing = 4 * mRadius;
        float left = (getWidth() - spacing * (DOTS - 1)) / 2;
        // Dots at rest sit with their bottoms on the view's bottom edge.
        float base = getHeight() - mRadius;
        for (int i = 0; i < DOTS; i++) {
            // The dot whose turn it is rises up to two radii and falls back within its turn.
            float lift = mAnimator == null ? 0 : Math.max(0, 1 - Math.abs(mPhase - i - 0.5f) * 2);
            // For example, at phase 2.25 dot 2 lifts 1 - |2.25 - 2.5| * 2 = 0.5, which is one
            // radius, while dots 1 and 3 stay down.
            canvas.drawCircle(left + i * spacing, base - lift * 2 * mRadius, mRadius, mPaint);
        }
    }
}
