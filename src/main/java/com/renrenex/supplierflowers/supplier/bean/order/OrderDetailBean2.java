/*
 * Holds the parsed order detail. DataBean carries the order id and alias, the consignee's name,
 * phone and address, the customer's remark, the total and delivery prices, a deliverGoods flag,
 * the ordered items and the state history. Each item records its sold, delivered and received
 * counts side by side with its unit price, and each state entry pairs a state text with its time
 * string. Every member is a read getter.
 */
package com.renrenex.supplierflowers.supplier.bean.order;

import java.util.List;

/**
 * 订单详情, /sso/getOrderInfoItem.do
 */
public class OrderDetailBean2 {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * states : the order's states so far, oldest first; the last one is the current state
         * deliverGoods : whether the supplier may still deliver
         */
        private int orderInfoId;
        private String alias;
        private String consignee;
        private String mobile;
        private String address;
        private String remarkCustomer;
        private double totalPrice;
        private double deliverPrice;
        /**
         * Read through isDeliverGoods, the getter form used for a boolean field.
         */
        private boolean deliverGoods;
        private List<OrderItemlistBean> orderItemlist;
        /**
         * The last entry is the current state, so an empty list leaves no current state to show.
         */
        private List<StatesBean> states;

        public int getOrderInfoId() {
            return orderInfoId;
        }

        public String getAlias() {
            return alias;
        }

        public String getConsignee() {
            return consignee;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAddress() {
            return address;
        }

        public String getRemarkCustomer() {
            return remarkCustomer;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public double getDeliverPrice() {
            return deliverPrice;
        }

        public boolean isDeliverGoods() {
            return deliverGoods;
        }

        public List<OrderItemlistBean> getOrderItemlist() {
            return orderItemlist;
        }

        public List<StatesBean> getStates() {
            return states;
        }

        public static class OrderItemlistBean {

            private String fullName;
            private double salePrice;
            private int saleCount;
            private int deliveryCount;
            /**
             * Sold, delivered and received counts are separate values that can differ for one
             * item, for example 100 sold, 90 delivered and 88 received. Nothing here enforces any
             * order between them.
             */
            private int receiptCount;

            public String getFullName() {
                return fullName;
            }

            public double getSalePrice() {
                return salePrice;
            }

            public int getSaleCount() {
                return saleCount;
            }

            public int getDeliveryCount() {
                return deliveryCount;
            }

            public int getReceiptCount() {
                return receiptCount;
            }
        }

        public static class StatesBean {
            /**
             * time : "yyyy-MM-dd HH:mm:ss"
             */
            private String state;
            private String time;

            public String getState() {
                return state;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
