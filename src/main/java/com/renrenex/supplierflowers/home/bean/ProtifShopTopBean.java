/*
 * Holds three supplier income rankings, for today, this week and all time, each a list under data.
 * The three row types add nothing to FragmentHomeBean.DataBean.SupplyIncomeBean, so every row in
 * every list has that class's fields.
 */
package com.renrenex.supplierflowers.home.bean;

import java.util.List;

/**
 * 店铺收益榜: supplier income rankings of today, this week and all time.
 */
public class ProtifShopTopBean {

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

        /**
         * An empty subclass: code written for SupplyIncomeBean can take a row from any of the
         * three lists.
         */
        public static class TodayItemsBean extends FragmentHomeBean.DataBean.SupplyIncomeBean {
        }

        public static class WeekItemsBean extends FragmentHomeBean.DataBean.SupplyIncomeBean {
        }

        public static class AllItemsBean extends FragmentHomeBean.DataBean.SupplyIncomeBean {
        }
    }
}
