/*
 * Holds the parsed withdrawal response. The outer data is a DataBeanX with the most that may be
 * withdrawn, the page count and a nested list, also named data, of past withdrawals, each with an
 * amount, time and state text. Both levels use the field name data, so data.getData() reaches the
 * records.
 */
package com.renrenex.supplierflowers.supplier.bean.mine;

import java.util.List;

/**
 * 提现: the amount that may be withdrawn and one page of past withdrawals
 */
public class WithdrawBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        private double maxAmount;
        private int pageCount;
        private List<DataBean> data;

        public double getMaxAmount() {
            return maxAmount;
        }

        public int getPageCount() {
            return pageCount;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            /**
             * state : 已通过 ...
             */
            private double amount;
            private String addTime;
            private String state;

            public double getAmount() {
                return amount;
            }

            public String getAddTime() {
                return addTime;
            }

            public String getState() {
                return state;
            }
        }
    }
}
