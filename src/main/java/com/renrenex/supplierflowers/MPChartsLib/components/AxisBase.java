package com.renrenex.supplierflowers.MPChartsLib.components;

import android.graphics.Color;

import com.renrenex.supplierflowers.MPChartsLib.formatter.IAxisValueFormatter;
import com.renrenex.supplierflowers.MPChartsLib.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings an axis shares: whether it shows, its labels, grid lines and axis line. Text size is in dp.
 */
public abstract class AxisBase {

    private boolean enabled = true;
    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private int labelCount = 6;
    private boolean forceLabels;
    private boolean customAxisMinimum;
    private float axisMinimum;
    private int textColor = Color.BLACK;
    private float textSize = 10f;
    private IAxisValueFormatter valueFormatter;
    private float labelInterval = 1f;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setDrawGridLines(boolean drawGridLines) {
        this.drawGridLines = drawGridLines;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawAxisLine(boolean drawAxisLine) {
        this.drawAxisLine = drawAxisLine;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    /**
     * With force, exactly count labels spread evenly from the bottom to the top of the range. Without,
     * about count labels on whole multiples of a whole interval.
     */
    public void setLabelCount(int count, boolean force) {
        this.labelCount = count;
        this.forceLabels = force;
    }

    /** Fixes where the axis starts instead of at the smallest value of the data. */
    public void setAxisMinimum(float min) {
        this.customAxisMinimum = true;
        this.axisMinimum = min;
    }

    /** The fixed minimum, or dataMin when none was set. */
    public float getAxisMinimum(float dataMin) {
        return customAxisMinimum ? axisMinimum : dataMin;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setValueFormatter(IAxisValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    /**
     * The label positions between min and max: forced 6 on 0..10 gives 0, 2, 4, 6, 8, 10; not forced
     * 5 on 0..6 gives 0, 2, 4, 6 and on 3..9 gives 4, 6, 8.
     */
    public float[] computeLabels(float min, float max) {
        List<Float> values = new ArrayList<>();
        int steps = Math.max(labelCount - 1, 1);
        if (forceLabels) {
            labelInterval = (max - min) / steps;
            for (int i = 0; i <= steps; i++) {
                values.add(min + i * labelInterval);
            }
        } else {
            labelInterval = Math.max(1, (float) Math.ceil((max - min) / steps));
            for (float v = (float) Math.ceil(min / labelInterval) * labelInterval; v <= max + 1e-3f; v += labelInterval) {
                values.add(v);
            }
        }
        float[] result = new float[values.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = values.get(i);
        }
        return result;
    }

    /**
     * The formatter's text for a label; without a formatter, the value with as many decimals as the
     * label interval's size calls for: none from 10 up, one from 1, two from 0.1 (interval 2.4 gives
     * "4.8", interval 20 gives "40").
     */
    public String getFormattedLabel(float value) {
        if (valueFormatter != null) {
            return valueFormatter.getFormattedValue(value, this);
        }
        int digits = labelInterval > 0 ? Math.max(0, (int) Math.ceil(-Math.log10(labelInterval)) + 1) : 0;
        return Utils.formatNumber(value, digits, false);
    }
}
