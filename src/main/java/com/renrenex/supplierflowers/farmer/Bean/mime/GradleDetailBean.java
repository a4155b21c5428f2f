/*
 * Holds one page of credit-score changes plus the total page count; each change has a date, a
 * type, a direction text and a point count.
 */
package com.renrenex.supplierflowers.farmer.Bean.mime;

import java.util.List;

/**
 * 信用分详情 (/supplierCreditScoreList.do), one page of score changes
 */
public class GradleDetailBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<CreditScoreListBean> creditScoreList;
        /**
         * Total pages rather than rows; comparing a page index with it tells whether more pages
         * remain.
         */
        private int pageCount;

        public List<CreditScoreListBean> getCreditScoreList() {
            return creditScoreList;
        }

        public int getPageCount() {
            return pageCount;
        }

        public static class CreditScoreListBean {
            /**
             * direction is "增加" or "减少"; count is the number of points.
             */
            private String orderDate;
            private String type;
            private String direction;
            /**
             * Has no sign of its own: the direction text decides it, so 5 with "减少" stands for -5
             * and 5 with "增加" for +5.
             */
            private int count;

            public String getOrderDate() {
                return orderDate;
            }

            public String getType() {
                return type;
            }

            public String getDirection() {
                return direction;
            }

            public int getCount() {
                return count;
            }
        }
    }
}
