package com.renrenex.supplierflowers.MPChartsLib.renderer.scatter;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.renrenex.supplierflowers.MPChartsLib.interfaces.datasets.IScatterDataSet;
import com.renrenex.supplierflowers.MPChartsLib.utils.ViewPortHandler;

/**
 * This is the interface that all shape-renderers for the ScatterChart must implement. 
 */
public interface IShapeRenderer {

    /**
     * Renders the provided ScatterDataSet with a shape.
     *
     * @param c
     * @param dataSet          The DataSet to be drawn
     * @param viewPortHandler  Contains information about the current state of the view (offset, x-bounds, y-bounds, etc.)
     * @param posX The position on the x-axis where the shape needs to be drawn to
     * @param posY The position on the y-axis where the shape needs to be drawn to
     * @param renderPaint  The paint object used for styling and drawing
     */
    void renderShape(Canvas c, IScatterDataSet dataSet, ViewPortHandler viewPortHandler, float posX, float posY, Paint renderPaint);
}
