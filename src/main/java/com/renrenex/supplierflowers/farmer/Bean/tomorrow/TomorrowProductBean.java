/*
 * Holds tomorrow's capacity reply: the 抢单钻 flag with its message, a prompt, an edit flag, and a
 * list of sku rows with tomorrow's yield. Only tomorrowYield has a setter, so edited yields live
 * on the parsed rows.
 */
package com.renrenex.supplierflowers.farmer.Bean.tomorrow;

import java.util.List;

/**
 * 明日产能 (/cr/fa/getList.do)
 */
public class TomorrowProductBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * isEdit 1 allows editing. message is shown only when diamonds is true.
         */
        private boolean diamonds;
        /**
         * Displayed only when isDiamonds() is true, even if the reply fills it otherwise.
         */
        private String message;
        private String prompt;
        /**
         * An int, not a boolean: only 1 allows editing, so test == 1.
         */
        private int isEdit;
        private List<ListBean> list;

        public boolean isDiamonds() {
            return diamonds;
        }

        public String getMessage() {
            return message;
        }

        public String getPrompt() {
            return prompt;
        }

        public int getIsEdit() {
            return isEdit;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private int crId;
            private int scId;
            private String skuName;
            /**
             * A long, so yields beyond the int range still fit.
             */
            private long tomorrowYield;

            public int getCrId() {
                return crId;
            }

            public int getScId() {
                return scId;
            }

            public String getSkuName() {
                return skuName;
            }

            public long getTomorrowYield() {
                return tomorrowYield;
            }

            public void setTomorrowYield(long tomorrowYield) {
                this.tomorrowYield = tomorrowYield;
            }
        }
    }
}
