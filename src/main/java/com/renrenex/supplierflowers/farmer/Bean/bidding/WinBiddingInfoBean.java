/*
 * Holds a winning-bid reply: an order header with date, order id and an overall bid state, plus
 * one row per variety with its price, won amount and its own bid flag. The header's state has
 * three codes, while a row's flag counts as won only when it is 1.
 */
package com.renrenex.supplierflowers.farmer.Bean.bidding;

import java.util.List;

/**
 * 中标信息：订单头和各品种的中标结果
 */
public class WinBiddingInfoBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * orderDate : 2018-01-01 10:00:00
         * orderId : 42
         * isBid : 0 未中标 / 1 中标 / -1 选标中
         */
        private String orderDate;
        private int orderId;
        /**
         * A three-way int code, not a boolean: check it against each code, since -1 is neither won
         * nor lost.
         */
        private int isBid;
        /**
         * Stays null unless the reply fills it, so a loop over it needs a null check.
         */
        private List<ItemsBean> items;

        public String getOrderDate() {
            return orderDate;
        }

        public int getOrderId() {
            return orderId;
        }

        public int getIsBid() {
            return isBid;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {
            /**
             * skuName : 红玫瑰A级
             * unitPrice : 12.5
             * bidRealCount : 80 (中标量)
             * isBid : 1 中标, 其他 未中标
             */
            private String skuName;
            /**
             * A double here, while HistoryDetailBean and RobOrderBean keep unitPrice as a String.
             */
            private double unitPrice;
            private int bidRealCount;
            private int isBid;

            public String getSkuName() {
                return skuName;
            }

            public double getUnitPrice() {
                return unitPrice;
            }

            public int getBidRealCount() {
                return bidRealCount;
            }

            public int getIsBid() {
                return isBid;
            }
        }
    }
}
