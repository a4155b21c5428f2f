/*
 * Holds the dates on which the grower quoted, each wrapped in a Dates object with one date string,
 * plus the number of categories won.
 */
package com.renrenex.supplierflowers.farmer.Bean.history;

import java.util.List;

/**
 * 历史报价 日期 列表 (/st/fa/offerDates.do)
 */
public class HistoryPriceBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * bidCategories is the number of categories won so far.
         */
        private int bidCategories;
        /**
         * Each entry holds a single date string; the list stays null until filled.
         */
        private List<Dates> dates;

        public int getBidCategories() {
            return bidCategories;
        }

        public List<Dates> getDates() {
            return dates;
        }

        public static class Dates {

            private String date;

            public String getDate() {
                return date;
            }
        }
    }
}
