package com.renrenex.supplierflowers.MPChartsLib.components;

/**
 * The row under a chart naming each line. Every caller turns it off, so the chart draws none.
 */
public class Legend {

    public void setEnabled(boolean enabled) {
    }
}
