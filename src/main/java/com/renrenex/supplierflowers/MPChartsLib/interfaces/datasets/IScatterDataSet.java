package com.renrenex.supplierflowers.MPChartsLib.interfaces.datasets;

/**
 * A set of points drawn as shapes; IShapeRenderer takes it and reads nothing of it.
 */
public interface IScatterDataSet {
}
