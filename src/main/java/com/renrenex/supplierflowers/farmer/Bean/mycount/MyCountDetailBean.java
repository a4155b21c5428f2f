/*
 * Holds the ledger rows of one order, each with a variety, income, unit price and actual count.
 */
package com.renrenex.supplierflowers.farmer.Bean.mycount;

import java.util.List;

/**
 * 账本详情：一个订单的各品种
 */
public class MyCountDetailBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Stays null when the reply carries no items.
         */
        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {
            /**
             * skuName : 红玫瑰A级
             * totalPrice : 375.0 (收入)
             * unitPrice : 12.5 (实采价)
             * wcount : 30 (实采量)
             */
            private String skuName;
            /**
             * Sent by the server and not worked out here; in the sample, 12.5 × 30 = 375.0, so it
             * equals unitPrice × wcount.
             */
            private double totalPrice;
            private double unitPrice;
            private int wcount;

            public String getSkuName() {
                return skuName;
            }

            public double getTotalPrice() {
                return totalPrice;
            }

            public double getUnitPrice() {
                return unitPrice;
            }

            public int getWcount() {
                return wcount;
            }
        }
    }
}
