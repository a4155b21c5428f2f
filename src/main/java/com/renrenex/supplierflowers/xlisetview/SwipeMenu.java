package com.renrenex.supplierflowers.xlisetview;

/**
 * The menu of one list row that a SwipeMenuCreator fills in.
 */
public class SwipeMenu {
}
