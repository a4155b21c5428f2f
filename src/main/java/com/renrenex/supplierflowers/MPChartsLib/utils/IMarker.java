package com.renrenex.supplierflowers.MPChartsLib.utils;

import android.graphics.Canvas;

import com.renrenex.supplierflowers.MPChartsLib.data.Entry;
import com.renrenex.supplierflowers.MPChartsLib.highlight.Highlight;

/**
 * Interface that must be implemented to create a custom MarkerView.
 */
public interface IMarker {

    /**
     * @return The desired (general) offset you wish the IMarker to have on the x- and y-axis.
     *         By returning x: -(getWidth() / 2) you will center the IMarker horizontally.
     *         By returning y: -getHeight() you will cause the IMarker to be above the selected value.
     */
    MPPointF getOffset();

    /**
     * @return The offset for drawing at the specific `point` passed
     *         The difference from getOffset() to this, is that getOffset() returns default offset, and this method returns
     *         custom offset specific to the position where this IMarker is drawn at
     */
    MPPointF getOffsetForDrawingAtPoint(float posX, float posY);

    /**
     * This method enables a specified custom IMarker to update it's content every time the IMarker is redrawn.
     *
     * @param e         The Entry the IMarker belongs to
     * @param highlight The highlight object contains information about the highlighted value such as it's dataset-index, the
     *                  selected range or stack-index
     */
    void refreshContent(Entry e, Highlight highlight, String marKer);

    /**
     * Variant that also carries the original and compared values, the marker type and an x label.
     */
    void refreshContent(Entry e, Highlight highlight, String orgData, String compareData, String marKer, String x);
    /**
     * Adds two date labels and a show value; MyMarkerView fills its two date and price rows from
     * these.
     */
    void refreshContent(Entry e, Highlight highlight, String orgData, String compareData, String marKerType, String xStr, String date, String date2, String show);
    /**
     * Draws the IMarker on the given position on the screen with the given Canvas object.
     *
     * @param canvas
     * @param posX
     * @param posY
     */
    void draw(Canvas canvas, float posX, float posY, int sWidth);
}
