/*
 * Defines the capacity-ranking payload that ThroughputTopBean carries as its data. TestBean has no
 * fields of its own and only groups the types. DataBean gives three totals and a list of tabs, and
 * each tab holds a list of sku rows, so a row is reached through items, then item, then the row.
 */
package com.renrenex.supplierflowers.home.bean;

import java.util.List;

/**
 * 产能榜 payload types: totals and one list of sku rows per tab (tomorrow, next week, ...).
 */
public class TestBean {

    public static class DataBean {

        private int skuCount;
        private int farmerCount;
        /**
         * An int, so the total is a whole number.
         */
        private int sumYeild;
        private List<ItemsBean> items;

        public int getSkuCount() {
            return skuCount;
        }

        public int getFarmerCount() {
            return farmerCount;
        }

        public int getSumYeild() {
            return sumYeild;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        /**
         * The rows of one tab.
         */
        public static class ItemsBean {

            /**
             * One tab's rows. Its position in items is the tab's only label: index 0 is the first
             * tab, such as tomorrow.
             */
            private List<ItemBean> item;

            public List<ItemBean> getItem() {
                return item;
            }

            /**
             * color is the trend code of proportion: 0 red, 1 black, 2 green.
             */
            public static class ItemBean {

                private String skuName;
                private int countOld;
                private int count;
                /**
                 * Arrives as a String; nothing here derives it from count and countOld.
                 */
                private String proportion;
                /**
                 * Read as a code, as the comment above gives: 0 red, 1 black, 2 green. No meaning
                 * is given here for other values.
                 */
                private int color;

                public String getSkuName() {
                    return skuName;
                }

                public int getCountOld() {
                    return countOld;
                }

                public int getCount() {
                    return count;
                }

                public String getProportion() {
                    return proportion;
                }

                public int getColor() {
                    return color;
                }
            }
        }
    }
}
