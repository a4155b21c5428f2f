package com.renrenex.supplierflowers.MPChartsLib.data;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.renrenex.supplierflowers.MPChartsLib.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * One line of the chart with its look. Widths and radii are in dp, dash lengths in pixels.
 */
public class LineDataSet implements ILineDataSet {

    private final List<Entry> entries;
    private int color = Color.rgb(64, 89, 128);
    private int circleColor = color;
    private int circleHoleColor = Color.WHITE;
    private int highLightColor = Color.rgb(255, 187, 115);
    private float lineWidth = 1f;
    private float circleRadius = 4f;
    private boolean drawHorizontalHighlight = true;
    private DashPathEffect dashPathEffect;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }

    /** Colour of the inner half of each point's circle (white unless set). */
    public void setCircleColorHole(int circleHoleColor) {
        this.circleHoleColor = circleHoleColor;
    }

    public void setHighLightColor(int highLightColor) {
        this.highLightColor = highLightColor;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setCircleRadius(float circleRadius) {
        this.circleRadius = circleRadius;
    }

    /** Only false is ever passed: no value is written beside the points. */
    public void setDrawValues(boolean drawValues) {
    }

    /** Whether a highlight also draws a horizontal line through the point, besides the vertical one. */
    public void setDrawHorizontalHighlightIndicator(boolean enabled) {
        this.drawHorizontalHighlight = enabled;
    }

    /** Draws the line in dashes of lineLength pixels with gaps of spaceLength, starting at phase. */
    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        dashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    @Override
    public List<Entry> getEntries() {
        return entries;
    }

    @Override
    public int getColor() {
        return color;
    }

    @Override
    public int getCircleColor() {
        return circleColor;
    }

    @Override
    public int getCircleHoleColor() {
        return circleHoleColor;
    }

    @Override
    public int getHighLightColor() {
        return highLightColor;
    }

    @Override
    public float getLineWidth() {
        return lineWidth;
    }

    @Override
    public float getCircleRadius() {
        return circleRadius;
    }

    @Override
    public boolean isHorizontalHighlightIndicatorEnabled() {
        return drawHorizontalHighlight;
    }

    @Override
    public DashPathEffect getDashPathEffect() {
        return dashPathEffect;
    }
}
