/*
 * Holds one response shaped as a code, a message and a data block, where the data block carries
 * two lists of income entries. Each entry, farmer or supply, has the same three values: an id, a
 * trade count and a total trade price. The classes only store values through getters and setters,
 * with no checks, so any list or text field left unset stays null, and the numbers stay zero.
 */
package com.renrenex.supplierflowers.home.bean;

import java.util.List;

public class FragmentHomeBean {

    private String code;
    private DataBean data;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Nested block under data; either list is null if never set, so callers must check before
     * iterating.
     */
    public static class DataBean {
        private List<FarmerIncomeBean> farmerIncome;
        private List<SupplyIncomeBean> supplyIncome;

        public List<FarmerIncomeBean> getFarmerIncome() {
            return farmerIncome;
        }

        public void setFarmerIncome(List<FarmerIncomeBean> farmerIncome) {
            this.farmerIncome = farmerIncome;
        }

        public List<SupplyIncomeBean> getSupplyIncome() {
            return supplyIncome;
        }

        public void setSupplyIncome(List<SupplyIncomeBean> supplyIncome) {
            this.supplyIncome = supplyIncome;
        }

        public static class FarmerIncomeBean {

            private String id;
            /**
             * Number of trades for this entry; the tradeTotalPrice beside it is a double, so sums
             * of it carry floating-point rounding.
             */
            private int tradeCount;
            private double tradeTotalPrice;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public int getTradeCount() {
                return tradeCount;
            }

            public void setTradeCount(int tradeCount) {
                this.tradeCount = tradeCount;
            }

            public double getTradeTotalPrice() {
                return tradeTotalPrice;
            }

            public void setTradeTotalPrice(double tradeTotalPrice) {
                this.tradeTotalPrice = tradeTotalPrice;
            }
        }

        /**
         * Same shape as FarmerIncomeBean but a separate type, so the two lists cannot be mixed up
         * at compile time.
         */
        public static class SupplyIncomeBean {

            private String id;
            private int tradeCount;
            private double tradeTotalPrice;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public int getTradeCount() {
                return tradeCount;
            }

            public void setTradeCount(int tradeCount) {
                this.tradeCount = tradeCount;
            }

            public double getTradeTotalPrice() {
                return tradeTotalPrice;
            }

            public void setTradeTotalPrice(double tradeTotalPrice) {
                this.tradeTotalPrice = tradeTotalPrice;
            }
        }
    }
}
