/*
 * Holds a table of price rows, one per sku, under data's items. Each row carries the sku name and
 * its highest, lowest and average price as doubles.
 */
package com.renrenex.supplierflowers.home.bean;

import java.util.List;

/**
 * Price list: highest, lowest and average price of each sku.
 */
public class RenreNexPriceListBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {

            private String skuName;
            private double maxPrice;
            private double minPrice;
            /**
             * Arrives with the row rather than being computed here, so it need not be the
             * midpoint: max 10 and min 2 need not give 6.
             */
            private double avgPrice;

            public String getSkuName() {
                return skuName;
            }

            public double getMaxPrice() {
                return maxPrice;
            }

            public double getMinPrice() {
                return minPrice;
            }

            public double getAvgPrice() {
                return avgPrice;
            }
        }
    }
}
