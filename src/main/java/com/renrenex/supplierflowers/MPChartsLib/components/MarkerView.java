package com.renrenex.supplierflowers.MPChartsLib.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.renrenex.supplierflowers.MPChartsLib.charts.LineChart;
import com.renrenex.supplierflowers.MPChartsLib.data.Entry;
import com.renrenex.supplierflowers.MPChartsLib.highlight.Highlight;
import com.renrenex.supplierflowers.MPChartsLib.utils.IMarker;
import com.renrenex.supplierflowers.MPChartsLib.utils.MPPointF;

/**
 * A marker built from a layout. It is laid out width pixels wide (its content's width when 0 or
 * less) whenever its content is refreshed, and drawn on the chart at the highlighted point.
 */
public abstract class MarkerView extends FrameLayout implements IMarker {

    private final int mWidth;
    private LineChart mChart;

    public MarkerView(Context context, int layoutResource, int width) {
        super(context);
        mWidth = width;
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    /** The chart whose bounds the marker keeps within. */
    public void setChartView(LineChart chart) {
        mChart = chart;
    }

    private void layoutAt(int width) {
        measure(width > 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight, String marKer) {
        layoutAt(mWidth);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight, String orgData, String compareData, String marKer, String x) {
        layoutAt(mWidth);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight, String orgData, String compareData, String marKerType,
                               String xStr, String date, String date2, String show) {
        layoutAt(mWidth);
    }

    /**
     * getOffset(), moved so the marker stays inside the chart: a marker that would stick out on the
     * left or top starts at the edge, one that would stick out on the right or bottom ends at it.
     */
    @Override
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        MPPointF offset = getOffset();
        if (posX + offset.x < 0) {
            offset.x = -posX;
        } else if (mChart != null && posX + offset.x + getWidth() > mChart.getWidth()) {
            offset.x = mChart.getWidth() - posX - getWidth();
        }
        if (posY + offset.y < 0) {
            offset.y = -posY;
        } else if (mChart != null && posY + offset.y + getHeight() > mChart.getHeight()) {
            offset.y = mChart.getHeight() - posY - getHeight();
        }
        return offset;
    }

    /** Draws the marker at the point, laid out sWidth pixels wide when sWidth is above 0. */
    @Override
    public void draw(Canvas canvas, float posX, float posY, int sWidth) {
        if (sWidth > 0) {
            layoutAt(sWidth);
        }
        MPPointF offset = getOffsetForDrawingAtPoint(posX, posY);
        int saved = canvas.save();
        canvas.translate(posX + offset.x, posY + offset.y);
        draw(canvas);
        canvas.restoreToCount(saved);
    }
}
