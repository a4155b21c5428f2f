/*
 * A ViewPortHandler subtype that adds nothing and inherits every behavior unchanged.
 */
package com.renrenex.supplierflowers.MPChartsLib.utils;

public class HorizontalViewPortHandler extends ViewPortHandler {

}
