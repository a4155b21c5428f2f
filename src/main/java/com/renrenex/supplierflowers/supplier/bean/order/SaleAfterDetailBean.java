/*
 * Holds the parsed after-sale detail. DataBean carries the return id, the order alias, the
 * consignee's name, phone and address, the customer's remark, the refusal and complaint reasons,
 * the after-sale amount, the state history, the returned items and the customer's pictures. Each
 * returned item lists the product name, return type, unit sale price, count and returned amount,
 * and each picture entry holds one relative path. Every member is a read getter.
 */
package com.renrenex.supplierflowers.supplier.bean.order;

import java.util.List;

/**
 * 售后详情, /sso/getReturnItem.do
 */
public class SaleAfterDetailBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * states : the return's states so far, oldest first; the last one is the current state
         * picList : pictures the customer sent, paths relative to the server
         */
        private int orderReturnId;
        private String orderAlias;
        private String consignee;
        private String linkPhone;
        private String address;
        private String remarkCustomer;
        /**
         * These are two separate texts, each read through its own getter; neither one is derived
         * from states.
         */
        private String refusalReasons;
        private String complaintReason;
        /**
         * Held apart from the items' returnPrice values; nothing here checks that it matches their
         * sum.
         */
        private double aftersalePrice;
        private List<StatesBean> states;
        private List<OrderReturnDetaillistBean> orderReturnDetaillist;
        /**
         * Each entry holds only a path relative to the server, so showing a picture needs the
         * server's base address in front of it.
         */
        private List<PicList> picList;

        public int getOrderReturnId() {
            return orderReturnId;
        }

        public String getOrderAlias() {
            return orderAlias;
        }

        public String getConsignee() {
            return consignee;
        }

        public String getLinkPhone() {
            return linkPhone;
        }

        public String getAddress() {
            return address;
        }

        public String getRemarkCustomer() {
            return remarkCustomer;
        }

        public String getRefusalReasons() {
            return refusalReasons;
        }

        public String getComplaintReason() {
            return complaintReason;
        }

        public double getAftersalePrice() {
            return aftersalePrice;
        }

        public List<StatesBean> getStates() {
            return states;
        }

        public List<OrderReturnDetaillistBean> getOrderReturnDetaillist() {
            return orderReturnDetaillist;
        }

        public List<PicList> getPicList() {
            return picList;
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

        public static class OrderReturnDetaillistBean {

            private String productName;
            private String returnType;
            private double salePrice;
            private int returnCount;
            /**
             * Carried as its own value; this class does not derive it from salePrice times
             * returnCount.
             */
            private double returnPrice;

            public String getProductName() {
                return productName;
            }

            public String getReturnType() {
                return returnType;
            }

            public double getSalePrice() {
                return salePrice;
            }

            public int getReturnCount() {
                return returnCount;
            }

            public double getReturnPrice() {
                return returnPrice;
            }
        }

        public static class PicList {

            private String picUrl;

            public String getPicUrl() {
                return picUrl;
            }
        }
    }
}
