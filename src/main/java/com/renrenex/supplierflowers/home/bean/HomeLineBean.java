/*
 * Holds one sku's daily price line as read-only data: data wraps the sku's id and name plus its
 * items, each a day label with one price, in the order received. Nothing here sorts or checks the
 * points.
 */
package com.renrenex.supplierflowers.home.bean;

import java.util.List;

/**
 * 首页线图: the daily price line of one sku.
 */
public class HomeLineBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int skuId;
        private String skuName;
        private List<ItemsBean> items;

        public int getSkuId() {
            return skuId;
        }

        public String getSkuName() {
            return skuName;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        /**
         * One point: the day label and its price.
         */
        public static class ItemsBean {

            private String day;
            /**
             * A double, so a price with a fraction such as 12.5 keeps its cents.
             */
            private double value;

            public String getDay() {
                return day;
            }

            public double getValue() {
                return value;
            }
        }
    }
}
