/*
 * Holds one sku's daily price range. data wraps a list named item, singular though it holds many
 * points, and each point gives a day label with its highest and lowest price.
 */
package com.renrenex.supplierflowers.home.bean;

import java.util.List;

/**
 * Price line: the daily highest and lowest price of one sku.
 */
public class RenreNexPriceLineBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ItemBean> item;

        public List<ItemBean> getItem() {
            return item;
        }

        public static class ItemBean {

            private String day;
            /**
             * Both bounds are taken as given; nothing here checks that maxvalue is at least
             * minvalue.
             */
            private double maxvalue;
            private double minvalue;

            public String getDay() {
                return day;
            }

            public double getMaxvalue() {
                return maxvalue;
            }

            public double getMinvalue() {
                return minvalue;
            }
        }
    }
}
