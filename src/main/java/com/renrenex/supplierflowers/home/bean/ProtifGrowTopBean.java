package com.renrenex.supplierflowers.home.bean;

import java.util.List;

/**
 * 种植者收入榜: farmer income rankings of today, this week and all time.
 */
public class ProtifGrowTopBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<TodayItemsBean> todayItems;
        private List<WeekItemsBean> weekItems;
        private List<AllItemsBean> allItems;

        public List<TodayItemsBean> getTodayItems() {
            return todayItems;
        }

        public List<WeekItemsBean> getWeekItems() {
            return weekItems;
        }

        public List<AllItemsBean> getAllItems() {
            return allItems;
        }

        public static class TodayItemsBean {

            private String id;
            private int tradeCount;
            private double tradeTotalPrice;

            public String getId() {
                return id;
            }

            public int getTradeCount() {
                return tradeCount;
            }

            public double getTradeTotalPrice() {
                return tradeTotalPrice;
            }
        }

        public static class WeekItemsBean {

            private String id;
            private int tradeCount;
            private double tradeTotalPrice;

            public String getId() {
                return id;
            }

            public int getTradeCount() {
                return tradeCount;
            }

            public double getTradeTotalPrice() {
                return tradeTotalPrice;
            }
        }

        public static class AllItemsBean {

            private String id;
            private int tradeCount;
            private double tradeTotalPrice;

            public String getId() {
                return id;
            }

            public int getTradeCount() {
                return tradeCount;
            }

            public double getTradeTotalPrice() {
                return tradeTotalPrice;
            }
        }
    }
}
