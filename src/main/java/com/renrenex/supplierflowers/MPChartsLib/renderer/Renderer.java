package com.renrenex.supplierflowers.MPChartsLib.renderer;

import com.renrenex.supplierflowers.MPChartsLib.utils.ViewPortHandler;

/**
 * Baseclass of all Renderer-Objects.
 */
public abstract class Renderer {

    /**
     * the component that handles the drawing area of the chart and it's offsets
     */
    protected ViewPortHandler mViewPortHandler;

    /**
     * Keeps the given handler so subclasses draw within its current bounds and offsets.
     */
    public Renderer(ViewPortHandler viewPortHandler) {
        this.mViewPortHandler = viewPortHandler;
    }

}
