/*
 * Holds the quote records of one day as a list of rows, each with a variety name, a price and two
 * counts.
 */
package com.renrenex.supplierflowers.farmer.Bean.history;

import java.util.List;

/**
 * 报价详情：某一天的报价记录
 */
public class HistoryDetailBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Stays null when the reply carries no histories list.
         */
        private List<HistoriesBean> histories;

        public List<HistoriesBean> getHistories() {
            return histories;
        }

        public static class HistoriesBean {
            /**
             * skuName : 红玫瑰A级
             * unitPrice : 12.5
             * bidCount : 100 (中标量)
             * bidRealCount : 80 (应标量)
             */
            private String skuName;
            /**
             * Kept as text, so it is shown as sent and must be parsed before any arithmetic.
             */
            private String unitPrice;
            private int bidCount;
            private int bidRealCount;

            public String getSkuName() {
                return skuName;
            }

            public String getUnitPrice() {
                return unitPrice;
            }

            public int getBidCount() {
                return bidCount;
            }

            public int getBidRealCount() {
                return bidRealCount;
            }
        }
    }
}
