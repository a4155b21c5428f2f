package com.renrenex.supplierflowers.xlisetview;

/**
 * This set menu for each invoke.
 */
public interface SwipeMenuCreator {

	/**
	 * Called for each menu to fill it in, and implementations add the items.
	 */
	public void create(SwipeMenu menu);

}
