/*
 * Holds an order's items for editing delivered counts: each OrderItemlistBean has an id, a name, a
 * sale count with a setter, and a maxCount that can be set but has no getter here. Because
 * saleCount has a setter, the parsed objects themselves can carry the edited counts.
 */
package com.renrenex.supplierflowers.supplier.bean.order;

import java.util.List;

/**
 * 订单详情 read for the delivery popup: the items whose delivered counts are edited and sent.
 */
public class OrderDetailBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<OrderItemlistBean> orderItemlist;

        public List<OrderItemlistBean> getOrderItemlist() {
            return orderItemlist;
        }

        public static class OrderItemlistBean {

            private int id;
            private String fullName;
            private int saleCount;
            private int maxCount;

            public int getId() {
                return id;
            }

            public String getFullName() {
                return fullName;
            }

            public int getSaleCount() {
                return saleCount;
            }

            public void setSaleCount(int saleCount) {
                this.saleCount = saleCount;
            }

            public void setMaxCount(int maxCount) {
                this.maxCount = maxCount;
            }
        }
    }
}
