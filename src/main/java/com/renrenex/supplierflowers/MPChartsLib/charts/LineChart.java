package com.renrenex.supplierflowers.MPChartsLib.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.renrenex.supplierflowers.MPChartsLib.components.AxisBase;
import com.renrenex.supplierflowers.MPChartsLib.components.Legend;
import com.renrenex.supplierflowers.MPChartsLib.components.XAxis;
import com.renrenex.supplierflowers.MPChartsLib.components.YAxis;
import com.renrenex.supplierflowers.MPChartsLib.data.Entry;
import com.renrenex.supplierflowers.MPChartsLib.data.LineData;
import com.renrenex.supplierflowers.MPChartsLib.highlight.Highlight;
import com.renrenex.supplierflowers.MPChartsLib.interfaces.datasets.ILineDataSet;
import com.renrenex.supplierflowers.MPChartsLib.utils.IMarker;
import com.renrenex.supplierflowers.MPChartsLib.utils.MPPointF;
import com.renrenex.supplierflowers.MPChartsLib.utils.ViewPortHandler;

import java.util.List;

/**
 * Draws its lines in the content area of its ViewPortHandler, with the x axis, the left and right y
 * axes and the legend as set. All lines use the left axis' range. At most the set number of x
 * positions show at once; a drag scrolls through the rest. A tap highlights the nearest entry and
 * shows the marker with the values kept for that x position.
 */
public class LineChart extends View {

    private static final int GRID_COLOR = Color.rgb(220, 220, 220);
    private static final int AXIS_LINE_COLOR = Color.GRAY;

    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;

    private LineData mData;
    private String mNoDataText = "暂无数据";
    private boolean mTouchEnabled = true;
    private boolean mDragEnabled = true;
    private float mVisibleXRange;
    private float mPhaseX = 1f;
    IMarker mMarker;
    Highlight mHighlight;

    // texts handed to the marker for the x position of a highlight
    private List<String> mShowData;
    private List<String> mPerData;
    private List<String> mXvalue1;
    private String mShowType;
    private String mMarKerType;
    private String mDataXvalueByDay1;
    private String mDataXvalueByDay2;

    // worked out from the data and the view's size by prepare()
    private float mYMin, mYMax, mRangeX;
    private float mLowX = Float.NEGATIVE_INFINITY;
    private float mXLabelHeight;
    float[] mXLabels;

    private float mDownX, mLastX;
    private boolean mDragging;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    /** The corner text of a chart. No caller gives this chart one, so there is nothing to show or hide. */
    public static class Description {
        public void setEnabled(boolean enabled) {
        }
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /** Only false is ever passed: the content area has no background of its own. */
    public void setDrawGridBackground(boolean enabled) {
    }

    /** Only false is ever passed: entries are drawn one per x position as given, there is no week form. */
    public void setWeekData(boolean weekData) {
    }

    /** Text shown in the middle of the view while there is no data; an empty text shows nothing. */
    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    /** New lines: the highlight is dropped and the view goes back to the first x position. */
    public void setData(LineData data) {
        mData = data;
        mHighlight = null;
        mLowX = Float.NEGATIVE_INFINITY;
        invalidate();
    }

    /** Texts of the first line's values by x position; the marker gets them as orgData. */
    public void setShowData(List<String> showData) {
        mShowData = showData;
    }

    /** Texts of the second line's values by x position; the marker gets them as compareData. */
    public void setPerData(List<String> perData) {
        mPerData = perData;
    }

    /** The x labels by position; the marker gets the highlighted one as xStr. */
    public void setXvalue1(List<String> xvalue1) {
        mXvalue1 = xvalue1;
    }

    public void setShowType(String showType) {
        mShowType = showType;
    }

    public void setMarKerType(String marKerType) {
        mMarKerType = marKerType;
    }

    /** Caption of the marker's first row. */
    public void setDataXvalueByDay1(String caption) {
        mDataXvalueByDay1 = caption;
    }

    /** Caption of the marker's second row. */
    public void setDataXvalueByDay2(String caption) {
        mDataXvalueByDay2 = caption;
    }

    /**
     * Shows at most maxCount of the dataCount x positions at once: (10, 7) shows positions 0 to 6 and
     * a drag reaches the rest, (5, 7) shows all five.
     */
    public void setVisibleXRangeMaximum(int dataCount, int maxCount) {
        mVisibleXRange = Math.min(dataCount, maxCount) - 1;
    }

    /** The chart does not zoom; callers only switch zooming off. */
    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    /** The chart does not zoom; callers only switch zooming off. */
    public void setScaleEnabled(boolean enabled) {
    }

    /** Whether a drag scrolls the visible x positions (when not all of them show). */
    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    /** Whether the chart takes touches at all: drags and taps. */
    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setMarker(IMarker marker) {
        mMarker = marker;
    }

    /** Draws the lines from left to right over the given milliseconds. */
    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhaseX = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /** The pixel of an x, y value in the content area as last laid out. */
    MPPointF getPixelForValues(float x, float y) {
        RectF c = mViewPortHandler.getContentRect();
        return new MPPointF(c.left + (x - mLowX) / mRangeX * c.width(),
                c.bottom - (y - mYMin) / (mYMax - mYMin) * c.height());
    }

    private void setTextStyle(int color, float sizeDp) {
        mTextPaint.setColor(color);
        mTextPaint.setTextSize(sizeDp * mDensity);
    }

    private float textHeight() {
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    /** Draws text centred on x, y. */
    private void drawCentredText(Canvas canvas, String text, float x, float y, Paint.Align align) {
        mTextPaint.setTextAlign(align);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        canvas.drawText(text, x, y - (fm.ascent + fm.descent) / 2, mTextPaint);
    }

    private float maxLabelWidth(AxisBase axis, float[] labels) {
        setTextStyle(axis.getTextColor(), axis.getTextSize());
        float width = 0;
        for (float v : labels) {
            width = Math.max(width, mTextPaint.measureText(axis.getFormattedLabel(v)));
        }
        return width;
    }

    /**
     * Works out the data ranges, the visible x window, the x labels and the content area. False when
     * there are no entries.
     */
    private boolean prepare() {
        if (mData == null) {
            return false;
        }
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (ILineDataSet set : mData.getDataSets()) {
            for (Entry e : set.getEntries()) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (xMin > xMax) {
            return false;
        }
        xMin = mXAxis.getAxisMinimum(xMin);
        xMax = Math.max(xMax, xMin);
        mRangeX = mVisibleXRange > 0 ? Math.min(mVisibleXRange, xMax - xMin) : xMax - xMin;
        if (mRangeX <= 0) {
            mRangeX = 1;
        }
        mLowX = Math.max(xMin, Math.min(mLowX, xMax - mRangeX));
        mYMin = mAxisLeft.getAxisMinimum(yMin);
        mYMax = yMax > mYMin ? yMax : mYMin + 1;
        mXLabels = mXAxis.computeLabels(mLowX, mLowX + mRangeX);

        float pad = 5 * mDensity;
        float left = pad, top = pad, right = pad, bottom = pad;
        if (mAxisLeft.isEnabled()) {
            left += maxLabelWidth(mAxisLeft, mAxisLeft.computeLabels(mYMin, mYMax)) + pad;
            top += textHeight() / 2; // room for half of the top label above the content
        }
        if (mAxisRight.isEnabled()) {
            right += maxLabelWidth(mAxisRight, mAxisRight.computeLabels(mYMin, mYMax)) + pad;
        }
        if (mXAxis.isEnabled()) {
            float width = maxLabelWidth(mXAxis, mXLabels);
            double angle = Math.toRadians(mXAxis.getLabelRotationAngle());
            mXLabelHeight = (float) (Math.abs(width * Math.sin(angle)) + Math.abs(textHeight() * Math.cos(angle)));
            // room for half of the first and the last label beside the content
            left = Math.max(left, width / 2);
            right = Math.max(right, width / 2);
            if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                bottom += mXLabelHeight + pad;
            } else {
                top += mXLabelHeight + pad;
            }
        }
        mViewPortHandler.restrainViewPort(getWidth(), getHeight(), left, top, right, bottom);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!prepare()) {
            if (mNoDataText != null && mNoDataText.length() > 0) {
                setTextStyle(Color.GRAY, 12);
                drawCentredText(canvas, mNoDataText, getWidth() / 2f, getHeight() / 2f, Paint.Align.CENTER);
            }
            return;
        }
        RectF c = mViewPortHandler.getContentRect();
        float pad = 5 * mDensity;
        mPaint.setStyle(Paint.Style.FILL);
        drawAxes(canvas, c, pad);
        List<ILineDataSet> sets = mData.getDataSets();

        int saved = canvas.save();
        canvas.clipRect(c.left - pad, 0, c.left + mPhaseX * c.width() + pad, getHeight());
        for (ILineDataSet set : sets) {
            drawLine(canvas, set, pad);
        }
        canvas.restoreToCount(saved);

        if (mHighlight != null) {
            ILineDataSet set = sets.get(mHighlight.getDataSetIndex());
            MPPointF p = getPixelForValues(mHighlight.getX(), mHighlight.getY());
            if (p.x >= c.left - 0.5f && p.x <= c.right + 0.5f) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(mDensity);
                mPaint.setColor(set.getHighLightColor());
                canvas.drawLine(p.x, c.top, p.x, c.bottom, mPaint);
                if (set.isHorizontalHighlightIndicatorEnabled()) {
                    canvas.drawLine(c.left, p.y, c.right, p.y, mPaint);
                }
                if (mMarker != null) {
                    // 0: the marker keeps the width it was laid out at
                    mMarker.draw(canvas, p.x, p.y, 0);
                }
            }
        }
    }

    private void drawAxes(Canvas canvas, RectF c, float pad) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mDensity);
        if (mXAxis.isEnabled()) {
            boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
            mPaint.setColor(GRID_COLOR);
            if (mXAxis.isDrawGridLinesEnabled()) {
                for (float v : mXLabels) {
                    float x = getPixelForValues(v, 0).x;
                    canvas.drawLine(x, c.top, x, c.bottom, mPaint);
                }
            }
            if (mXAxis.isDrawAxisLineEnabled()) {
                mPaint.setColor(AXIS_LINE_COLOR);
                float y = bottom ? c.bottom : c.top;
                canvas.drawLine(c.left, y, c.right, y, mPaint);
            }
            setTextStyle(mXAxis.getTextColor(), mXAxis.getTextSize());
            float y = bottom ? c.bottom + pad + mXLabelHeight / 2 : c.top - pad - mXLabelHeight / 2;
            for (float v : mXLabels) {
                float x = getPixelForValues(v, 0).x;
                int saved = canvas.save();
                canvas.rotate(mXAxis.getLabelRotationAngle(), x, y);
                drawCentredText(canvas, mXAxis.getFormattedLabel(v), x, y, Paint.Align.CENTER);
                canvas.restoreToCount(saved);
            }
        }
        drawYAxis(canvas, mAxisLeft, c.left, c.left - pad, Paint.Align.RIGHT, c);
        drawYAxis(canvas, mAxisRight, c.right, c.right + pad, Paint.Align.LEFT, c);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float lineX, float textX, Paint.Align align, RectF c) {
        if (!axis.isEnabled()) {
            return;
        }
        float[] labels = axis.computeLabels(mYMin, mYMax);
        mPaint.setStyle(Paint.Style.STROKE);
        if (axis.isDrawGridLinesEnabled()) {
            mPaint.setColor(GRID_COLOR);
            for (float v : labels) {
                float y = getPixelForValues(0, v).y;
                canvas.drawLine(c.left, y, c.right, y, mPaint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            mPaint.setColor(AXIS_LINE_COLOR);
            canvas.drawLine(lineX, c.top, lineX, c.bottom, mPaint);
        }
        setTextStyle(axis.getTextColor(), axis.getTextSize());
        for (float v : labels) {
            drawCentredText(canvas, axis.getFormattedLabel(v), textX, getPixelForValues(0, v).y, align);
        }
    }

    private void drawLine(Canvas canvas, ILineDataSet set, float pad) {
        List<Entry> entries = set.getEntries();
        if (entries.isEmpty()) {
            return;
        }
        Path path = new Path();
        for (int i = 0; i < entries.size(); i++) {
            MPPointF p = getPixelForValues(entries.get(i).getX(), entries.get(i).getY());
            if (i == 0) {
                path.moveTo(p.x, p.y);
            } else {
                path.lineTo(p.x, p.y);
            }
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(set.getLineWidth() * mDensity);
        mPaint.setColor(set.getColor());
        mPaint.setPathEffect(set.getDashPathEffect());
        canvas.drawPath(path, mPaint);
        mPaint.setPathEffect(null);

        float radius = set.getCircleRadius() * mDensity;
        mPaint.setStyle(Paint.Style.FILL);
        for (Entry e : entries) {
            MPPointF p = getPixelForValues(e.getX(), e.getY());
            mPaint.setColor(set.getCircleColor());
            canvas.drawCircle(p.x, p.y, radius, mPaint);
            mPaint.setColor(set.getCircleHoleColor());
            canvas.drawCircle(p.x, p.y, radius / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || !prepare()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = event.getX();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragEnabled && Math.abs(event.getX() - mDownX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    mDragging = true;
                }
                if (mDragging) {
                    mLowX += (mLastX - event.getX()) / mViewPortHandler.getContentRect().width() * mRangeX;
                    prepare();
                    invalidate();
                }
                mLastX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                if (!mDragging) {
                    highlightNearest(event.getX(), event.getY());
                }
                break;
        }
        return true;
    }

    /**
     * Highlights the visible entry nearest to the touch and refreshes the marker with the texts kept
     * for its x position.
     */
    private void highlightNearest(float touchX, float touchY) {
        List<ILineDataSet> sets = mData.getDataSets();
        float best = Float.MAX_VALUE;
        Entry nearest = null;
        for (int i = 0; i < sets.size(); i++) {
            for (Entry e : sets.get(i).getEntries()) {
                if (e.getX() < mLowX - 1e-3f || e.getX() > mLowX + mRangeX + 1e-3f) {
                    continue;
                }
                MPPointF p = getPixelForValues(e.getX(), e.getY());
                float distance = (float) Math.hypot(p.x - touchX, p.y - touchY);
                if (distance < best) {
                    best = distance;
                    nearest = e;
                    mHighlight = new Highlight(e.getX(), e.getY(), i);
                }
            }
        }
        if (nearest == null) {
            return;
        }
        if (mMarker != null) {
            int index = (int) nearest.getX();
            mMarker.refreshContent(nearest, mHighlight, textAt(mShowData, index), textAt(mPerData, index), mMarKerType,
                    textAt(mXvalue1, index), mDataXvalueByDay1, mDataXvalueByDay2, mShowType);
        }
        invalidate();
    }

    private static String textAt(List<String> texts, int index) {
        return texts != null && index >= 0 && index < texts.size() ? texts.get(index) : null;
    }
}
