/*
 * The pager is advanced by one Runnable posted to the view's own message queue, and after each
 * move it reposts itself. Starting the timer, lifting a finger and the runnable itself each clear
 * or use up the pending post before adding one, so at most one move is ever waiting.
 */
package com.renrenex.supplierflowers.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The banner flow: once startAutoFlowTimer has run, it moves on one page every time span. A
 * finger on the banner holds it until lifted.
 */
public class MyViewFlow extends ViewFlow {

    private long mTimeSpan = 3000;
    private boolean mAutoFlow;

    private final Runnable mFlowRunnable = new Runnable() {
        @Override
        public void run() {
            setCurrentItem(getCurrentItem() + 1, true);
            postDelayed(this, mTimeSpan);
        }
    };

    public MyViewFlow(Context context) {
        super(context);
    }

    public MyViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Milliseconds between two automatic page moves. */
    public void setTimeSpan(long timeSpan) {
        mTimeSpan = timeSpan;
    }

    public void startAutoFlowTimer() {
        mAutoFlow = true;
        // Clearing first keeps a second call from queuing a second chain that would move the pages
        // twice as often.
        removeCallbacks(mFlowRunnable);
        postDelayed(mFlowRunnable, mTimeSpan);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mAutoFlow) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                removeCallbacks(mFlowRunnable);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                removeCallbacks(mFlowRunnable);
                // The wait restarts a full time span from the moment the finger lifts, not from
                // the last move.
                postDelayed(mFlowRunnable, mTimeSpan);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending move so that the runnable no longer fires for a view that has left the
        // window.
        removeCallbacks(mFlowRunnable);
        super.onDetachedFromWindow();
    }
}
