/*
 * Holds the user's account book: a sum and a list of entries under data. Each entry has a purchase
 * order id, its creation time as text and its total price.
 */
package com.renrenex.supplierflowers.mine.bean;

import java.util.List;

/**
 * 我的账本
 */
public class MyAccountBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Arrives with the payload; it is not added up here from each item's totalPrice.
         */
        private double sumPrice;
        private List<ItemsBean> items;

        public double getSumPrice() {
            return sumPrice;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {
            /**
             * id : 42 (采购单号)
             * createDateTime : 2018-01-01 10:00:00
             * totalPrice : 88.0
             */
            private int id;
            private String createDateTime;
            private double totalPrice;

            public int getId() {
                return id;
            }

            public String getCreateDateTime() {
                return createDateTime;
            }

            public double getTotalPrice() {
                return totalPrice;
            }
        }
    }
}
