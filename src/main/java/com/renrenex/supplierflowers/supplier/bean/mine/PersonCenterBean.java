/*
 * Holds the supplier's personal-center summary: the supplier name, order count and turnover in a
 * single DataBean, read through getters.
 */
package com.renrenex.supplierflowers.supplier.bean.mine;

/**
 * 供应商个人中心
 */
public class PersonCenterBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * count : 订单数
         * turnover : 营业额
         */
        private String supplierName;
        /**
         * Kept as an int, while turnover is a double that may carry decimals.
         */
        private int count;
        private double turnover;

        public String getSupplierName() {
            return supplierName;
        }

        public int getCount() {
            return count;
        }

        public double getTurnover() {
            return turnover;
        }
    }
}
