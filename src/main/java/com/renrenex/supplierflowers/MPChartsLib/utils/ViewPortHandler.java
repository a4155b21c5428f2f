package com.renrenex.supplierflowers.MPChartsLib.utils;

import android.graphics.RectF;

/**
 * The chart's content area: the view less the offsets kept for axis labels and legend.
 */
public class ViewPortHandler {

    protected final RectF mContentRect = new RectF();

    public void restrainViewPort(float chartWidth, float chartHeight, float offsetLeft, float offsetTop,
                                 float offsetRight, float offsetBottom) {
        mContentRect.set(offsetLeft, offsetTop, chartWidth - offsetRight, chartHeight - offsetBottom);
    }

    public RectF getContentRect() {
        return mContentRect;
    }
}
