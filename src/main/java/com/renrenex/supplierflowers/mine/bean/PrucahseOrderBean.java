/*
 * Holds one purchase order: a total and a list of lines under data. Each line has a sku name,
 * count, unit price and line total.
 */
package com.renrenex.supplierflowers.mine.bean;

import java.util.List;

/**
 * 采购单
 */
public class PrucahseOrderBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private double total;
        private List<ItemsBean> items;

        public double getTotal() {
            return total;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {

            private String skuName;
            private int count;
            private double unitPrice;
            /**
             * Stored as received, not computed: count 3 at unitPrice 2.5 would give 7.5, but this
             * field holds whatever the payload sent.
             */
            private double totalPrice;

            public String getSkuName() {
                return skuName;
            }

            public int getCount() {
                return count;
            }

            public double getUnitPrice() {
                return unitPrice;
            }

            public double getTotalPrice() {
                return totalPrice;
            }
        }
    }
}
