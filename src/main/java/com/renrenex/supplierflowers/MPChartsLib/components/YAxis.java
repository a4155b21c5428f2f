package com.renrenex.supplierflowers.MPChartsLib.components;

/**
 * A vertical axis; the left one stands beside the content area, the right one after it.
 */
public class YAxis extends AxisBase {
}
