/*
 * Stand-in for the PhotoView library's com.bm.library.PhotoView, which no Maven registry serves:
 * an ImageView that, once enabled, zooms with two fingers up to its maximum scale, and animates
 * from or to the place an Info recorded. Only the members LookBigAdapter calls are here.
 */
package com.bm.library;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    private boolean mEnabled;
    private float mMaxScale = 2.5f;
    private int mAnimaDuring = 340;
    private final ScaleGestureDetector mScaleDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = Math.max(1f, Math.min(mMaxScale, getScaleX() * detector.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    /** Turns on the zoom gesture. */
    public void enable() {
        mEnabled = true;
    }

    public void setMaxScale(float maxScale) {
        mMaxScale = maxScale;
    }

    public void setAnimaDuring(int during) {
        mAnimaDuring = during;
    }

    public int getAnimaDuring() {
        return mAnimaDuring;
    }

    /** Where the view stands on screen now; empty before it is laid out. */
    public Info getInfo() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        return new Info(new RectF(location[0], location[1], location[0] + getWidth(), location[1] + getHeight()));
    }

    /** Grows or shrinks from the size info recorded to the view's own size. */
    public void animaFrom(Info info) {
        animateScale(scaleOf(info), 1f, null);
    }

    /** Grows or shrinks to the size info recorded, then runs completeCallBack. */
    public void animaTo(Info info, Runnable completeCallBack) {
        animateScale(1f, scaleOf(info), completeCallBack);
    }

    // A size recorded before layout, or a view not laid out yet, counts as the view's own size.
    private float scaleOf(Info info) {
        if (getWidth() == 0 || info.mRect.width() == 0) {
            return 1f;
        }
        return info.mRect.width() / getWidth();
    }

    private void animateScale(float from, float to, Runnable end) {
        setScaleX(from);
        setScaleY(from);
        ViewPropertyAnimator animator = animate().scaleX(to).scaleY(to).setDuration(mAnimaDuring);
        if (end != null) {
            animator.withEndAction(end);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnabled) {
            return super.onTouchEvent(event);
        }
        mScaleDetector.onTouchEvent(event);
        return true;
    }
}
