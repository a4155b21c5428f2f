/*
 * Wraps the lines a LineChart reads on each draw and tap; a Highlight's dataSetIndex is a position
 * in this list.
 */
package com.renrenex.supplierflowers.MPChartsLib.data;

import com.renrenex.supplierflowers.MPChartsLib.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * The lines a LineChart draws, in drawing order.
 */
public class LineData {

    private final List<ILineDataSet> dataSets;

    public LineData(List<ILineDataSet> dataSets) {
        // The list is kept as given, not copied, so later changes to it show at the next draw.
        this.dataSets = dataSets;
    }

    public List<ILineDataSet> getDataSets() {
        return dataSets;
    }
}
