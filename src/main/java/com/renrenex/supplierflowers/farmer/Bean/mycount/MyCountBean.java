/*
 * Holds the ledger reply: the totals paid and unpaid, the page count, and one page of order rows,
 * each with a date, an order id, a total price and the count actually bought.
 */
package com.renrenex.supplierflowers.farmer.Bean.mycount;

import java.util.List;

/**
 * 我的账本：已结款、未结款总额和一页账目
 */
public class MyCountBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * pay : 1200.0 (已结款)
         * unPay : 300.0 (未结款)
         * pageCount : 3
         */
        private double pay;
        /**
         * Both totals are doubles, so they should be formatted before display to avoid long
         * decimal tails.
         */
        private double unPay;
        /**
         * Counts pages, not items: a pageCount of 3 means three pages exist.
         */
        private int pageCount;
        private List<ItemsBean> items;

        public double getPay() {
            return pay;
        }

        public double getUnPay() {
            return unPay;
        }

        public int getPageCount() {
            return pageCount;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {
            /**
             * DATE : 2018-01-01
             * id : 42 (订单号)
             * totalPrice : 88.0
             * totalCount : 30 (实采量)
             */
            private String DATE;
            private int id;
            private double totalPrice;
            private int totalCount;

            /**
             * Keeps the upper-case name of the field DATE.
             */
            public String getDATE() {
                return DATE;
            }

            public int getId() {
                return id;
            }

            public double getTotalPrice() {
                return totalPrice;
            }

            public int getTotalCount() {
                return totalCount;
            }
        }
    }
}
