/*
 * Callback contract that receives a product number when an item is clicked.
 */
package com.renrenex.supplierflowers.home.homeinter;

public interface HomeAdapterInterface {
    void onItemClick(String productNumber);
}
