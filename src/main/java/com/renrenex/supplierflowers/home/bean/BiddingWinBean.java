/*
 * Holds one reply about the latest bid: its outcome code and texts, the items of the order, and
 * three ranking lists for the day, week and month, all filled by Gson by field name.
 */
package com.renrenex.supplierflowers.home.bean;

import java.util.List;

/**
 * 中标信息: the outcome of the latest bid, its items and the day, week and month rankings.
 */
public class BiddingWinBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * isBid: 0 failed, -1 selection in progress, 1 won, 2 did not bid.
     */
    public static class DataBean {

        /**
         * An absent isBid reads as 0, which the code table above treats as failed, so a reply
         * without the key looks like a failed bid.
         */
        private int isBid;
        private String hintInformation;
        private String orderDate;
        private String orderInfo;
        /**
         * items and rankingResult are null when their keys are missing.
         */
        private List<ItemsBean> items;
        private RankingResultBean rankingResult;

        public int getIsBid() {
            return isBid;
        }

        public String getHintInformation() {
            return hintInformation;
        }

        public String getOrderDate() {
            return orderDate;
        }

        public String getOrderInfo() {
            return orderInfo;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public RankingResultBean getRankingResult() {
            return rankingResult;
        }

        /**
         * isBid 0 means not won; unitPrice may be a range such as "12-15".
         */
        public static class ItemsBean {

            private String skuName;
            private int bidRealCount;
            /**
             * Kept as text because it may be a range, so it cannot be parsed as one number without
             * splitting it first.
             */
            private String unitPrice;
            private int isBid;

            public String getSkuName() {
                return skuName;
            }

            public int getBidRealCount() {
                return bidRealCount;
            }

            public String getUnitPrice() {
                return unitPrice;
            }

            /**
             * As with the outer isBid, a missing value reads as 0, meaning not won.
             */
            public int getIsBid() {
                return isBid;
            }
        }

        public static class RankingResultBean {

            /**
             * Each list is null when its key is absent; the three lists use separate row types.
             */
            private List<DateRankingListBean> dateRankingList;
            private List<WeekRankingListBean> weekRankingList;
            private List<MonthRankingListBean> monthRankingList;

            public List<DateRankingListBean> getDateRankingList() {
                return dateRankingList;
            }

            public List<WeekRankingListBean> getWeekRankingList() {
                return weekRankingList;
            }

            public List<MonthRankingListBean> getMonthRankingList() {
                return monthRankingList;
            }
        }
    }
}
