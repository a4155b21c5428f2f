package com.renrenex.supplierflowers.MPChartsLib.interfaces.datasets;

import android.graphics.DashPathEffect;

import com.renrenex.supplierflowers.MPChartsLib.data.Entry;

import java.util.List;

/**
 * What a LineChart reads of a line to draw it. Widths and radii are in dp.
 */
public interface ILineDataSet {

    List<Entry> getEntries();

    int getColor();

    int getCircleColor();

    int getCircleHoleColor();

    int getHighLightColor();

    float getLineWidth();

    float getCircleRadius();

    boolean isHorizontalHighlightIndicatorEnabled();

    /** The dash pattern of the line, or null for a solid line. */
    DashPathEffect getDashPathEffect();
}
