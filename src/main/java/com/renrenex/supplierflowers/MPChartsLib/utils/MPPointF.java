package com.renrenex.supplierflowers.MPChartsLib.utils;

/**
 * A point or offset in pixels.
 */
public class MPPointF {

    public float x;
    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
