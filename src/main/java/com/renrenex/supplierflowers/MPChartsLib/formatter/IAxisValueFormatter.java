package com.renrenex.supplierflowers.MPChartsLib.formatter;

import com.renrenex.supplierflowers.MPChartsLib.components.AxisBase;

/**
 * Gives the text of an axis label at the given position.
 */
public interface IAxisValueFormatter {

    String getFormattedValue(float value, AxisBase axis);
}
