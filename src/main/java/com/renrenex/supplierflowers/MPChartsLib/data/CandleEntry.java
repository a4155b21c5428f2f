package com.renrenex.supplierflowers.MPChartsLib.data;

/**
 * An entry whose plotted value is the high of its period.
 */
public class CandleEntry extends Entry {

    public CandleEntry(float x, float high) {
        super(x, high);
    }

    public float getHigh() {
        return getY();
    }
}
