/*
 * Holds one page of the after-sale list: DataBean carries the page count and the items, each a
 * return with its id, its order's alias, the return status text and the consignee's name, phone
 * and address. The id belongs to the return, while orderAlias names the order the return belongs
 * to, so the two identify different records.
 */
package com.renrenex.supplierflowers.supplier.bean.order;

import java.util.List;

/**
 * 售后列表, one page
 */
public class SaleAfterListBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * pageCount : number of pages
         */
        private int pageCount;
        private List<ItemBean> item;

        public int getPageCount() {
            return pageCount;
        }

        public List<ItemBean> getItem() {
            return item;
        }

        public static class ItemBean {
            /**
             * id : return id, opens the after-sale detail
             */
            private int id;
            private String orderAlias;
            /**
             * Kept as the server's text, not as a code.
             */
            private String returnStatus;
            private String consignee;
            private String linkPhone;
            private String address;

            public int getId() {
                return id;
            }

            public String getOrderAlias() {
                return orderAlias;
            }

            public String getReturnStatus() {
                return returnStatus;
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
        }
    }
}
