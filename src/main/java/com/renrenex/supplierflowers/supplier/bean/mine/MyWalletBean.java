/*
 * Holds the parsed wallet response: one DataBean with the running income total, the current
 * balance and the frozen amount, plus rows listing single money movements with their source, time
 * and signed amount. It has only read getters, and nothing here computes the totals from the rows.
 */
package com.renrenex.supplierflowers.supplier.bean.mine;

import java.util.List;

/**
 * 我的钱包
 */
public class MyWalletBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * lncomeAmount : 累计收入
         * amount : 余额
         * frozenAmount : 冻结金额
         */
        private double lncomeAmount;
        private double amount;
        private double frozenAmount;
        private List<RowsBean> rows;

        public double getLncomeAmount() {
            return lncomeAmount;
        }

        public double getAmount() {
            return amount;
        }

        public double getFrozenAmount() {
            return frozenAmount;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        /**
         * One wallet movement. The sign of its amount separates money coming in from money going
         * out, so there is no separate type field.
         */
        public static class RowsBean {

            private String source;
            private String addTime;
            /**
             * Negative for money going out.
             */
            private double amount;

            public String getSource() {
                return source;
            }

            public String getAddTime() {
                return addTime;
            }

            public double getAmount() {
                return amount;
            }
        }
    }
}
